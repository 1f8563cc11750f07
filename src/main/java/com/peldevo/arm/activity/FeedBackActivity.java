/*
 * Hosts FeedbackFragment, optionally given a path string from the intent. The back key is routed
 * to that fragment's confirmExit, so the fragment, not the activity, decides whether to leave.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.FeedbackFragment;

public class FeedBackActivity extends BaseMiddleActivity {

    /**
     * Looks up the fragment now in R.id.container, the same id that getContainerId returns.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String nam = getCurrentFragment().getClass().getName();
            Fragment fragment = getCurrentFragment();
            // Compares exact class names, so a subclass of FeedbackFragment would not match and
            // would get default back handling.
            if (FeedbackFragment.class.getName().equals(nam)) {
                FeedbackFragment feed = (FeedbackFragment) fragment;
                feed.confirmExit();
                // Returning true consumes the key, so the activity does not finish on its own.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // content stays null when the intent has no extras, and the fragment is still created.
        String content = null;
        if (extras != null) {
            content = extras.getString("path");
        }
        replaceFragment(FeedbackFragment.newInstance(content));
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
