/*
 * Shows ENineFragment with the "fromwhere" and "areaId" extras in fl_container of the
 * activity_flymeprofile layout. The extras are read without a null check, so the intent must carry
 * them.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.ENineFragment;

public class E911DescActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        replaceFragment(ENineFragment.newInstance(getIntent().getExtras().getString("fromwhere"),
            getIntent().getExtras().getString("areaId")));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymeprofile;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
