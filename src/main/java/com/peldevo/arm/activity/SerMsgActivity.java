/*
 * Builds a SerMsgFragment from two firmware-related string extras and shows it in R.id.container.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.SerMsgFragment;

/**
 * 服务信息
 */
public class SerMsgActivity extends BaseMiddleActivity {

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras bundle must be present; a missing key reaches the fragment as null.
        Bundle bundle = getIntent().getExtras();
        Fragment serMsgFragment=SerMsgFragment.newInstance(bundle.getString("device_firmware_flag"),bundle.getString("device_firmware"));
        replaceFragment(serMsgFragment);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sermsg;
    }
}
