/*
 * Forwards the launching intent's whole extras bundle to a new VerifyLoginFragment and shows it in
 * R.id.container; the fragment decides how those extras are read.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.VerifyLoginFragment;

/**
 * 通过安全问题重设密码/安全问题修改密码
 */
public class SecurityVerifyLoginActivity extends BaseMiddleActivity {
    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       replaceFragment(VerifyLoginFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_middle;
    }
}
