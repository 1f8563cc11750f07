/*
 * Hosts InitSettingFragment and hands it the intent's whole extras Bundle rather than single
 * values.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.InitSettingFragment;

public class InitSettingActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras returns null when the intent carries none, so the fragment may receive a null
        // Bundle.
        replaceFragment(InitSettingFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

}
