/*
 * Places a new PushServiceChooseFragment in R.id.container of the shared middle layout when
 * initData runs; apart from what BaseMiddleActivity provides, the activity has no behaviour of its
 * own.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.personalCenter.PushServiceChooseFragment;

/**
 * Description:选择推送服务
 */
public class PushServiceChooseActivity extends BaseMiddleActivity{


    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        replaceFragment(PushServiceChooseFragment.newInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_middle;
    }
}
