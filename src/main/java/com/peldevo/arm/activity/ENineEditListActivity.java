/*
 * Hosts ENineEditListFragment, following the same pattern as the details screen, and hands it the
 * defense_list_data string from the intent extras.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.ENineEditListFragment;

public class ENineEditListActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are required here as well; only the named string is forwarded.
        Bundle bundle = getIntent().getExtras();
        String content = bundle.getString("defense_list_data");
        replaceFragment(ENineEditListFragment.newInstance(content));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

}
