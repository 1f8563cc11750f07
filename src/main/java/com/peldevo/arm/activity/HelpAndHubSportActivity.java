/*
 * Styles the status bar and hosts HelpAndHubSportFragment. Back key presses go to that fragment
 * instead of letting the activity close.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.HelpAndHubSportFragment;

import unnamed.StatusBarHelper;

public class HelpAndHubSportActivity extends BaseMiddleActivity {

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every back press. When the current fragment is HelpAndHubSportFragment,
        // its onBackPressed decides what happens; for any other fragment the press does nothing.
        // Leaving this screen by back therefore relies on that fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String nam = getCurrentFragment().getClass().getName();
            Fragment fragment = getCurrentFragment();
            if (HelpAndHubSportFragment.class.getName().equals(nam)) {
                HelpAndHubSportFragment helpAndHub = (HelpAndHubSportFragment) fragment;
                helpAndHub.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.apply(this);
        replaceFragment(HelpAndHubSportFragment.newInstance());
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
