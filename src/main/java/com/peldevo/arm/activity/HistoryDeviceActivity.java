/*
 * Opens HistoryDeviceFragment and forwards five string extras from the launching intent.
 */
package com.peldevo.arm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.history.HistoryDeviceFragment;

public class HistoryDeviceActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Extras must be present; any missing key passes null. This screen always passes -1 as the
        // last argument.
        replaceFragment(HistoryDeviceFragment.newInstance(extras.getString("TYPE"),extras.getString("end_time"),
                extras.getString("deviceId"),extras.getString("notification_msg_id"),extras.getString("fromwhere"),-1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_device;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

}
