/*
 * Places a new PushHelpFragment in R.id.container when initData runs. The layout id is given as a
 * literal number instead of a named resource. Both event callbacks are empty, so events delivered
 * to this screen are ignored.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.personalCenter.PushHelpFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

/**
 * Description: 如何接收推送通知
 */
public class PushHelpActivity extends BaseActivity{
    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(PushHelpFragment.newInstance());
    }

    @Override
    public int getLayoutId() {
        return 2131492913;
    }
    @Override
    public void handleSuccess(EventSuccess mEventSuccess) {

    }

    @Override
    public void handleFailure(EventFailure mEventFailure) {

    }
}
