/*
 * Hosts DeviceSNScanFragment for the "channel" extra in the activity_devicesn_scan layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.DeviceSNScanFragment;

import unnamed.ActivityHelper;

public class DeviceSNScanActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        // ActivityHelper.prepare runs on this activity before the extras are read. The bundle is
        // used unchecked, so the intent must carry extras.
        ActivityHelper.prepare(this);
        Bundle bundle = getIntent().getExtras();
        replaceFragment(DeviceSNScanFragment.newInstance(bundle.getString("channel")));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_devicesn_scan;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
