/*
 * Declares the hooks a video-playing fragment must implement, covering player setup and release,
 * playback control and player state callbacks, on top of the event routing of BaseEventFragment.
 * Its event handlers have no effect, so subclasses override them for the actions they handle.
 */
package com.peldevo.arm.view.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

public abstract class BaseVideoFragment extends BaseEventFragment {

    public abstract void initVideoPlayer();

    public abstract void releaseVideoPlayer();

    public abstract void startVideo();

    public abstract void pauseVideo();

    public abstract void onVideoConfigurationChanged(Configuration newConfig);

    public abstract void onVideoViewAttached(View rootView);

    public abstract void onVideoStart();

    public abstract void onVideoPause();

    public abstract void onVideoStop();

    public abstract void onVideoResume();

    public abstract void onVideoComplete();

    public abstract void onVideoError();

    public abstract void onVideoBuffering();

    public abstract void onFullScreenChanged(boolean fullScreen);

    public abstract void onVideoProgress(int seconds);

    public abstract void onVideoDestroy();

    @Override
    public void handleEventFailure(EventFailure eventError) {
        // An empty action returns early, and a non-empty one also falls through with no effect;
        // subclasses override this to act on specific actions.
        if (TextUtils.isEmpty(eventError.getAction())) {
            return;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        // Same as handleEventFailure, for success events.
        if (TextUtils.isEmpty(eventSuccess.getAction())) {
            return;
        }
    }
}
