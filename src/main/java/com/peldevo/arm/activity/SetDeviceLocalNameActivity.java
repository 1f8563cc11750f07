/*
 * Shows a DeviceNameFragment built from the fromwhere and deviceInfo extras and gives that
 * fragment control of the back key. initData places the fragment, and onKeyDown looks it up again
 * in R.id.container on each back press.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.DeviceNameFragment;

/**
 * Description: 设置设备名称
 */
public class SetDeviceLocalNameActivity extends BaseMiddleActivity{


    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced without a check, so callers must supply extras; missing keys
        // arrive as null.
        Fragment deviceNameFragment=DeviceNameFragment.newInstance(bundle.getString("fromwhere"),bundle.getString("deviceInfo"));
        replaceFragment(deviceNameFragment);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_device_local_name;
    }


    public final Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed in every case. DeviceNameFragment decides where back leads through
        // goBack, and for any other fragment the screen stays as it is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的时候监听返回键
            String className = currentFragment().getClass().getName();
            Fragment temp = currentFragment();
            if(DeviceNameFragment.class.getName().equals(className)){
                DeviceNameFragment deviceNameFragment= (DeviceNameFragment) temp;
                deviceNameFragment.goBack();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
