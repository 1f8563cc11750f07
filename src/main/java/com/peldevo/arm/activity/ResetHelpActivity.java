/*
 * Shows the act_resethelp layout directly, without a fragment container, which is why
 * getContainerId returns 0. initData wires the title bar's left icon to close the current activity
 * through ActivityStack. Both event callbacks are empty.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.View;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import unnamed.ActivityStack;

/**
 * 重置说明
 */
public class ResetHelpActivity extends BaseActivity {

    public CustomTitlebar titlebar;
    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must contain a CustomTitlebar with id ss, because the result is used
        // immediately.
        titlebar = (CustomTitlebar) findViewById(R.id.ss);
        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishCurrentActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_resethelp;
    }
    @Override
    public void handleSuccess(EventSuccess mEventSuccess) {

    }

    @Override
    public void handleFailure(EventFailure mEventFailure) {

    }
}
