/*
 * Styles the status bar with StatusBarHelper, then shows ForgetPswWebFragment in the
 * activity_forget_password layout. The success and failure handlers required by BaseActivity are
 * empty, so those events are ignored here.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.account.ForgetPswWebFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.StatusBarHelper;

public class ForgetPassWordActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status bar styling is applied first, before the fragment is placed.
        StatusBarHelper.apply(this);
        replaceFragment(new ForgetPswWebFragment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void handleFailure(EventFailure failure) {

    }

    @Override
    public void handleSuccess(EventSuccess success) {

    }

}
