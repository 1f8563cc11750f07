/*
 * Opens camera settings by giving CameraSettingFragment the "camerainfo" string and the "from"
 * extra, inside the activity_cam_setting layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.camera.CameraSettingFragment;

public class CameraSettingActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        String ipData = bundle.getString("camerainfo");
        String from = bundle.getString("from");
        // A null or empty "from" is passed as "", so the fragment never receives null for it. The
        // bundle itself is used unchecked, so the intent must carry extras.
        replaceFragment(CameraSettingFragment.newInstance(ipData, TextUtils.isEmpty(from) ? "" : from));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_cam_setting;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
