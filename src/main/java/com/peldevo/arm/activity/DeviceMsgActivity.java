/*
 * Forwards eight string extras from the launching intent to DeviceMsgFragment, in a fixed order,
 * inside the activity_device_msg layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.DeviceMsgFragment;

public class DeviceMsgActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        // Keys absent from the bundle arrive as null, and the bundle itself is not checked, so the
        // intent must carry extras. All eight arguments are strings, so a swapped order would
        // still compile.
        replaceFragment(
            DeviceMsgFragment.newInstance(bundle.getString("fromwhere"), bundle.getString("channel"),
                bundle.getString("devicemodel"), bundle.getString("deviceInfo"),
                bundle.getString("camerainfo"), bundle.getString("clickindex"),
                bundle.getString("bundle_areaname"),
                bundle.getString("bundle_areaaddress")));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_device_msg;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
