/*
 * Hosts the web page for editing a sub-account in the midLayout container, after WindowHelper sets
 * up the window. Back presses go to the web fragment's own back handling. Event results are
 * ignored.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.account.SubUserUpdateWebFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.WindowHelper;

/**
 * 修改子账号的信息
 */

public class SubUserUpdateActivity extends BaseActivity {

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
        WindowHelper.setup(this);
        replaceFragment(new SubUserUpdateWebFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed whatever fragment is shown, and only SubUserUpdateWebFragment gets
            // the press passed on. An empty container would make getClass throw
            // NullPointerException.
            String className = getCurrentFragment().getClass().getName();
            Fragment fragment = getCurrentFragment();
            if (SubUserUpdateWebFragment.class.getName().equals(className)) {
                ((SubUserUpdateWebFragment) fragment).handleWebBack();
            }
        } else {
            return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.midLayout);
    }

    /**
     * Both event handlers are empty and do not call super, so no base handling runs for this
     * screen's events.
     */
    @Override
    public void handleSuccess(EventSuccess success) {

    }

    @Override
    public void handleFailure(EventFailure failure) {

    }
}
