/*
 * Shows InitDeviceFragment inside the activity_help layout and passes it the from string extra.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.InitDeviceFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public class InitDeviceActivity extends BaseActivity {

    /**
     * initData replaces this empty default with getStringExtra, which returns null when the extra
     * is missing, so the fragment can receive null.
     */
    private String from = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        from = getIntent().getStringExtra("from");
        replaceFragment(InitDeviceFragment.newInstance(from));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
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
