/*
 * Shows ChangeLanguageFragment, made without arguments, inside fl_container of its own
 * activity_change_language layout. The base class reads these ids from the two getters.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.ChangeLanguageFragment;

public class ChangeLanguageActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        replaceFragment(ChangeLanguageFragment.newInstance());
    }

    @Override public int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override public int getContainerId() {
        return R.id.fl_container;
    }
}
