/*
 * Shows DefenseTagFragment for the screen named by the "from" extra, inside the shared
 * activity_flymepublic layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.DefenseTagFragment;

public class DefenseTagActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String from = bundle.getString("from");
            // With no extras or an empty "from", no fragment is added, so the fragment only ever
            // receives a non-empty value.
            if (!TextUtils.isEmpty(from)) {
                replaceFragment(DefenseTagFragment.newInstance(from));
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
