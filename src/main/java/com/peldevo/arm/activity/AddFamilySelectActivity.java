/*
 * Hosts AddFamilySelectFragment in fl_container of the activity_add_family_select layout. It hands
 * the fragment the launching intent's extras unchanged, which are null if the intent carried none.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.AddFamilySelectFragment;

public class AddFamilySelectActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(AddFamilySelectFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_family_select;
    }

    @Override
    public int getContainerId() {
        return R.id.fl_container;
    }
}
