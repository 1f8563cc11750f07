/*
 * Shows BetaFeatureFragment, created with no arguments, inside fl_container of the
 * activity_flymepublic layout, which the base class takes from getLayoutId.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.BetaFeatureFragment;

public class BetaFeatureActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        replaceFragment(BetaFeatureFragment.newInstance());
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
