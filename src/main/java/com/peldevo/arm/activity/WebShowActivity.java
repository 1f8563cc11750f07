/*
 * Shows a web page fragment chosen by the fromwhere and title extras, and reuses the sub-account
 * update layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.WebShowFragment;

public class WebShowActivity extends BaseMiddleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_user_update;
    }

    @Override
    public int getContainerId() {
        return R.id.midLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getExtras();
        // With no extras, no fragment is added and the container stays empty.
        if (mBundle != null) {
            replaceFragment(WebShowFragment.newInstance(mBundle.getString("fromwhere"),mBundle.getString("title")));
        }
    }

}
