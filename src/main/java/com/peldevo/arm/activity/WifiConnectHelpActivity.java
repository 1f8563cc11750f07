/*
 * Shows a static Wi-Fi connection help layout whose title-bar left icon closes the screen, and
 * ignores event results.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.View;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public class WifiConnectHelpActivity extends BaseActivity {

    public CustomTitlebar titlebar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_wifiware;
    }

    @Override
    public int getContainerId() {
        // No fragment is placed on this screen, and zero is returned as the container id.
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        titlebar = findViewById(R.id.title_bar);
        // The listener is set in initData, which needs a title_bar view in activity_wifiware.
        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiConnectHelpActivity.this.finish();
            }
        });
    }

    @Override
    public void handleSuccess(EventSuccess success) {

    }

    @Override
    public void handleFailure(EventFailure failure) {

    }
}
