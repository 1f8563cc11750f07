/*
 * Opens the camera plan screen and chooses one of two fragment versions by the "planVersion"
 * extra. Both get the "device_ipcamera_data" string, and with no extras at all the container stays
 * empty.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.camera.CameraPlanFragment;
import com.peldevo.arm.view.fragment.camera.CameraPlanV2Fragment;

public class CameraPlanActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            // getInt yields 0 when the key is absent, so a missing "planVersion" selects
            // CameraPlanFragment. Any other value, such as 2, selects CameraPlanV2Fragment.
            int version = getIntent().getExtras().getInt("planVersion");
            if (version == 0) {
                replaceFragment(CameraPlanFragment
                    .newInstance(getIntent().getExtras().getString(
                        "device_ipcamera_data")));
            } else {
                replaceFragment(CameraPlanV2Fragment
                    .newInstance(getIntent().getExtras().getString(
                        "device_ipcamera_data")));
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
