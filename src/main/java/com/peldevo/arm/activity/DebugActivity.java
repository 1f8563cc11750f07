/*
 * Shows DebugFragment, created without arguments, in fl_container of the activity_debug layout
 * that getLayoutId hands to the base class.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.DebugFragment;

public class DebugActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        replaceFragment(DebugFragment.newInstance());
    }

    @Override public int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
