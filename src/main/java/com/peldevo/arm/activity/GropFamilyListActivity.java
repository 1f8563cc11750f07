/*
 * Hosts GroupFamilyListFragment and passes it the list content received as a string extra.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.GroupFamilyListFragment;

public class GropFamilyListActivity extends BaseMiddleActivity{

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras must be present; the key is matched exactly as written, and if it is absent the
        // fragment gets null.
        Bundle extras = getIntent().getExtras();
        String content = extras.getString("group_fmaily_list_data");
        replaceFragment(GroupFamilyListFragment.newInstance(content));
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
