/*
 * Shows LoginFragment inside the activity_host layout and calls the inherited cancelNotifications
 * each time the activity resumes.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.account.LoginFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public class LoginActivity extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after super.onResume, so the call repeats each time the user
        // returns to this screen, not only on first launch.
        cancelNotifications();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(new LoginFragment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_host;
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
