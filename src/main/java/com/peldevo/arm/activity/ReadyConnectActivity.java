/*
 * Passes five string extras from the launching intent, in a fixed order, to a new
 * ReadyConntectFragment and shows it in R.id.container.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.ReadyConntectFragment;

/**
 * Description: 准备连接网络页面
 */
public class ReadyConnectActivity extends BaseMiddleActivity{


    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras is dereferenced without a check, so callers must supply extras; a missing key
        // reaches the fragment as null.
        Bundle bundle = getIntent().getExtras();
        Fragment readyConnectFragment=ReadyConntectFragment.newInstance(bundle.getString("channel"),bundle.getString("devicemodel"),bundle.getString("deviceInfo"),bundle.getString("fromwhere"),bundle.getString("device_name"));
        replaceFragment(readyConnectFragment);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pi;
    }
}
