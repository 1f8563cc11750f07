/*
 * Shows the last step of adding a device by hosting SetUpOkFragment in the midLayout container,
 * built from the areaId and is_bind intent extras. A back press goes to the fragment's own
 * title-bar back handling instead of closing the activity.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.adddevice.SetUpOkFragment;

public class SetUpOkActivity extends BaseMiddleActivity {

     @Override
     public int getLayoutId() {
          return R.layout.activity_set_up_ok;
     }

     @Override
     public int getContainerId() {
          return R.id.midLayout;
     }

     @Override
     public void initData(Bundle savedInstanceState) {
          Bundle bundle = getIntent().getExtras();
          // Extras must be present, because getInt is called on them directly; a missing areaId
          // reads as 0 and a missing is_bind as false.
          replaceFragment(SetUpOkFragment.newInstance(bundle.getInt("areaId"),
               bundle.getBoolean("is_bind", false)));
     }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
               String className = getCurrentFragment().getClass().getName();
               Fragment fragment = getCurrentFragment();
               if (SetUpOkFragment.class.getName().equals(className)) {
                    ((SetUpOkFragment) fragment).onTitlebarBack();
               }
          } else {
               return super.onKeyDown(keyCode, event);

          }
          // Back counts as handled even when another fragment is shown, so the base class never
          // receives it.
          return true;
     }

     public final Fragment getCurrentFragment() {
          return getSupportFragmentManager().findFragmentById(R.id.midLayout);
     }
}
