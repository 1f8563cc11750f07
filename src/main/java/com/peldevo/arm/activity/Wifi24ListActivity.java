/*
 * Hosts Wifi24ListFragment with the device details passed in the intent extras.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.Wifi24ListFragment;

public class Wifi24ListActivity extends BaseMiddleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_set;
    }

    @Override
    public int getContainerId() {
        return R.id.midLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras must exist, since getString is called on them directly.
        Bundle bundle = getIntent().getExtras();
        String deviceName = bundle.getString("device_name");
        // An absent or empty device_name is passed as an empty string, while the other extras go
        // through as they are, possibly null.
        replaceFragment(Wifi24ListFragment.newInstance(bundle.getString("channel"),
                bundle.getString("devicemodel"),bundle.getString("deviceInfo"),bundle.getString("fromwhere"),
                TextUtils.isEmpty(deviceName)?"":deviceName));
    }
}
