/*
 * Hosts SystemSettingFragment as the only content of the system_setting_activity layout, placed in
 * the container whose id is returned as a raw number.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.personalCenter.SystemSettingFragment;

public class SystemSettingActivity extends BaseMiddleActivity {

     @Override
     public int getLayoutId() {
        return R.layout.system_setting_activity;
     }

     @Override
     public int getContainerId() {
          return 2131296673;
     }

     @Override
     public void initData(Bundle savedInstanceState) {
          replaceFragment(SystemSettingFragment.newInstance());
     }

}
