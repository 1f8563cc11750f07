/*
 * Styles the status bar and shows FeedbackFragment inside the activity_help layout; success and
 * failure events from BaseActivity are ignored.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.more.FeedbackFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.StatusBarHelper;

public class HelpMActivity extends BaseActivity {

    /**
     * Opens FeedbackFragment with no picture, like FeedBackActivity without a "path" extra. Back is
     * not routed to confirmExit() here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.apply(this);
        replaceFragment(FeedbackFragment.newInstance(null));
    }

    @Override
    public int getLayoutId() {
        // Same layout as InitDeviceActivity; it must contain R.id.container for the fragment to be
        // placed.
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
