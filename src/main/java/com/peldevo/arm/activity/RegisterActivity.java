/*
 * Hosts the registration fragment and takes over the back key. initData applies ActivitySetup to
 * this activity before placing a new RegisterFragment. onKeyDown passes back presses to that
 * fragment when it occupies the container.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.account.RegisterFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.ActivitySetup;

public class RegisterActivity extends BaseActivity {
    @Override
    public void handleSuccess(EventSuccess mEventSuccess) {

    }

    @Override
    public void handleFailure(EventFailure mEventFailure) {

    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rx_activity_sign_in;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivitySetup.apply(this);
        replaceFragment(new RegisterFragment());
    }

    public final Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. If the current fragment is not exactly RegisterFragment nothing
        // happens, so the back key never closes this activity by default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下手机的返回键
            String className = currentFragment().getClass().getName();
            Fragment temp = currentFragment();
            if (RegisterFragment.class.getName().equals(className)) {
                RegisterFragment registerFragment = (RegisterFragment) temp;
                registerFragment.handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
