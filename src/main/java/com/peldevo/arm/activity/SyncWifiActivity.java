/*
 * Hosts SyncWifiFragment for the Wi-Fi step of adding a device and passes the channel,
 * devicemodel, deviceInfo and device_name extras on unchanged. A back press opens the fragment's
 * exit dialog instead of finishing the activity.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.SyncWifiFragment;

/**
 * @Description: 复制wifi SyncWifiFragment
 */
public class SyncWifiActivity extends BaseMiddleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_wifi;
    }

    @Override
    public int getContainerId() {
        return R.id.midLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Each getString returns null for an absent key, but the extras Bundle itself must be
        // present.
        replaceFragment(SyncWifiFragment.newInstance(bundle.getString("channel"),
                bundle.getString("devicemodel"),bundle.getString("deviceInfo"),bundle.getString("device_name")));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String className = getCurrentFragment().getClass().getName();
            Fragment fragment = getCurrentFragment();
            if (SyncWifiFragment.class.getName().equals(className)) {
                ((SyncWifiFragment) fragment).openExitDialog();
            }
        } else {
            return super.onKeyDown(keyCode, event);

        }
        // Every back press is reported as handled, so the base class never closes this screen on
        // back.
        return true;
    }
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.midLayout);
    }
}
