/*
 * Builds the player fragment from two string extras of the launching intent and places it with
 * replaceFragment. Back-key handling looks up whatever fragment occupies R.id.container at the
 * moment of the key press, not the instance created in initData. Both event callbacks are empty,
 * so events reaching this screen are ignored.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.camera.OblatixMediaPlayerFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

/**
 * Hosts the Oblatix player fragment in the container and sends the back key to it.
 */
public class MediaPlayerActivity extends BaseActivity {

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    public final Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is dereferenced directly, so the activity must be started with extras;
        // a missing deviceData or clickindex key reaches the fragment as null.
        Fragment oblatixMediaPlayerFragment=OblatixMediaPlayerFragment.newInstance(bundle.getString("deviceData"),bundle.getString("clickindex"));
        replaceFragment(oblatixMediaPlayerFragment);
    }

    /**
     * 返回键的拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的时候监听返回键
            String className = currentFragment().getClass().getName();
            Fragment temp = currentFragment();
            // Matching is by exact class name, so a subclass of the player fragment, or any other
            // fragment, falls through to the default back handling.
            if(OblatixMediaPlayerFragment.class.getName().equals(className)){
               OblatixMediaPlayerFragment playFragment= (OblatixMediaPlayerFragment) temp;
               playFragment.onBackClicked();
                return true;
            }
            return super.onKeyDown(keyCode, event);

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_media_player;
    }

    @Override
    public void handleSuccess(EventSuccess mEventSuccess) {

    }

    @Override
    public void handleFailure(EventFailure mEventFailure) {

    }
}
