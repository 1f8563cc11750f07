/*
 * Hosts a CommonWebFragment that loads either a default page chosen by "fromwhere" or the explicit
 * "web_all_link_url". The back key is routed to that fragment.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.CommonWebFragment;

public class CommonHelpWebActivity extends BaseMiddleActivity {
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getCurrentFragment();
            // Matching on the exact class name means only a CommonWebFragment itself, not a
            // subclass, receives goBackOrFinish.
            String tag = fragment == null ? null : fragment.getClass().getName();
            if (CommonWebFragment.class.getName().equals(tag)) {
                ((CommonWebFragment) fragment).goBackOrFinish();
            }
            // Back is consumed in every case, so the base handling never runs for it. With any
            // other fragment in the container, the press does nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String webLink = bundle.getString("web_all_link_url");
            // A missing or empty link falls back to the fragment's own page for "fromwhere".
            if(TextUtils.isEmpty(webLink)){
                replaceFragment(CommonWebFragment.newInstance(bundle.getString("fromwhere")));
            }else{
                replaceFragment(CommonWebFragment.newInstanceWithUrl(bundle.getString("fromwhere"),webLink));
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_flymepublic;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
