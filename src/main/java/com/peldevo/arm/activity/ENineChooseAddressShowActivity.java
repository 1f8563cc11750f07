/*
 * Shows ENineChooseAddressShowFragment, made without arguments, in fl_container of the shared
 * activity_flymepublic layout. The base class receives these ids through getLayoutId and
 * getContainerId.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.ENineChooseAddressShowFragment;

public class ENineChooseAddressShowActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        replaceFragment(ENineChooseAddressShowFragment.newInstance());
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
