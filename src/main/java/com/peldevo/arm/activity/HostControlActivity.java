/*
 * Places a new HostDebugManagerFragment in the activity_host layout and ignores the success and
 * failure events that BaseActivity delivers.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.HostDebugManagerFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public class HostControlActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // No intent extras are read; the fragment is built with its no-argument constructor.
        replaceFragment(new HostDebugManagerFragment());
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
