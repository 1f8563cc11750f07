/*
 * Shows CameraScheduleFragment for the camera described by the "device_ipcamera_data" extra
 * string. When the intent has no extras, no fragment is placed and the container stays empty.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.camera.CameraScheduleFragment;

public class CameraScheduleActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            replaceFragment(CameraScheduleFragment.newInstance(
                getIntent().getExtras().getString("device_ipcamera_data")));
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
