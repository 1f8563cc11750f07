/*
 * Opens DeviceSubscribeServiceFragment on the page given by the "web_url" extra. When the intent
 * has no extras the container stays empty, and the layout and container come from the two getters.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.DeviceSubscribeServiceFragment;

public class DeviceSubscribeServiceActivity extends BaseMiddleActivity {

  @Override public void initData(Bundle savedInstanceState) {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      replaceFragment(DeviceSubscribeServiceFragment.newInstance(bundle.getString("web_url")));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_flymepublic;
  }

  @Override public int getContainerId() {
    return R.id.fl_container;
  }
}
