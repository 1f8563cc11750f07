/*
 * Opens CropPicFragment on the image named by the "headUri" extra string. Without extras the
 * container stays empty, and the layout is the shared activity_flymepublic.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.CropPicFragment;

public class CropPicActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            replaceFragment(CropPicFragment.newInstance(bundle.getString("headUri")));
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
