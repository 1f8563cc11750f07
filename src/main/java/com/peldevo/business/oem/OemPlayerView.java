/*
 * Holds the views a player screen uses: the player view and its SurfaceHolder, a progress
 * indicator with loading text, and a time label. The fields are public and are also exposed
 * through getters and setters. Nothing is created here, so each field stays null until a caller
 * sets it.
 */
package com.peldevo.business.oem;

import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

public class OemPlayerView {
    public View mPlayerView;
    public SurfaceHolder mPlayerSh;
    public View mProgressBar;
    public TextView mProgressLoadingTv;
    public TextView mTimeTv;

    /**
     * The constructor does nothing; callers fill the fields through the setters.
     */
    public OemPlayerView() {
    }

    public View getPlayerView() {
        return mPlayerView;
    }

    public void setPlayerView(View mPlayerView) {
        this.mPlayerView = mPlayerView;
    }

    public SurfaceHolder getPlayerSh() {
        return mPlayerSh;
    }

    public void setPlayerSh(SurfaceHolder mPlayerSh) {
        this.mPlayerSh = mPlayerSh;
    }

    public View getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(View mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    public TextView getProgressLoadingTv() {
        return mProgressLoadingTv;
    }

    public void setProgressLoadingTv(TextView mProgressLoadingTv) {
        this.mProgressLoadingTv = mProgressLoadingTv;
    }

    public TextView getTimeTv() {
        return mTimeTv;
    }

    public void setTimeTv(TextView mTimeTv) {
        this.mTimeTv = mTimeTv;
    }
}
