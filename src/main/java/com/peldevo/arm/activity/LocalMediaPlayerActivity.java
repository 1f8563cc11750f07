/*
 * Plays a recorded item in OblatixRecordPlayerFragment, given the history_item_data string from
 * the intent. The back key is redirected to the player while it is showing. The activity layout is
 * fragment_oblatix_cloud_video_player, which must therefore hold R.id.container for both placing
 * and finding the player.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.camera.OblatixRecordPlayerFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public class LocalMediaPlayerActivity extends BaseMiddleActivity {

    /**
     * Reads whatever fragment now sits in R.id.container; this can be null before initData adds
     * one.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * While OblatixRecordPlayerFragment fills the container, back toggles playback instead of
     * leaving. Other fragments, or an empty container, get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getCurrentFragment();
            // The null guard lets an empty container fall through to default handling instead of
            // failing on getClass.
            String nam = fragment == null ? null : fragment.getClass().getName();
            if (OblatixRecordPlayerFragment.class.getName().equals(nam)) {
                OblatixRecordPlayerFragment oblatix = (OblatixRecordPlayerFragment) fragment;
                oblatix.togglePlayback();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras no player fragment is added, so the screen stays empty and back behaves
        // normally.
        if (extras != null) {
            replaceFragment(OblatixRecordPlayerFragment.newInstance(extras.getString("history_item_data")));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oblatix_cloud_video_player;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    /**
     * Events from the base class are accepted but ignored here.
     */
    @Override
    public void handleFailure(EventFailure failure) {

    }

    @Override
    public void handleSuccess(EventSuccess success) {

    }

}
