/*
 * A static launch page: it only supplies the fragment_splash layout, and its init hooks and click
 * handler do nothing, so everything that happens around it lives in the hosting activity.
 */
package com.peldevo.arm.view.fragment.operation;

import android.view.View;

import com.peldevo.arm.R;
import com.peldevo.arm.view.fragment.BaseFragment;

/**
 * The launch page SlidingMainActivity shows on a cold start while it asks for permissions and
 * checks the login; the main content or the login screen takes its place.
 */
public class SplashFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
