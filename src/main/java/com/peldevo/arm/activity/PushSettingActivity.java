/*
 * Places a new PushSettingFragment in R.id.container of the shared middle layout when initData
 * runs; apart from what BaseMiddleActivity provides, the activity has no behaviour of its own.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.personalCenter.PushSettingFragment;

/**
 * Description: 推送服务偏好设置
 */
public class PushSettingActivity extends BaseMiddleActivity {

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(PushSettingFragment.newInstance());

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_middle;
    }
}
