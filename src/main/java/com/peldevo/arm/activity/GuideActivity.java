/*
 * Hosts GuideFragment and requires a second back press within two seconds to exit the whole app.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.GuideFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.ActivityStack;
import unnamed.ToastUtils;

public class GuideActivity extends BaseActivity {

    /**
     * Time of the last press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at t shows the toast and records t. Another press at t+1500 ms exits
        // through ActivityStack, while one at t+2500 ms shows the toast again and restarts the
        // window.
        if (currentTime - lastBackPressTime > 2000L) {
            ToastUtils.show(getResources().getString(R.string.toast_message_exit));
            lastBackPressTime = currentTime;
        } else {
            ActivityStack.getInstance().exitApp(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(new GuideFragment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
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
