/*
 * Shows the sub-user edit fragment for the User passed as the "user" extra. Back presses go to
 * that fragment's confirmation dialog instead of closing the screen.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.SubUserUpdateFragment;
import com.peldevo.getway.entity.User;

/**
 * 个人信息(主要是子用户的个人信息和修改)
 */
public class PersonalDetailsActivity extends BaseMiddleActivity {
    /**
     * Stays null when there is no extras bundle or no user in it; back then behaves normally.
     */
    public SubUserUpdateFragment subUserFragment;


    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            User user = (User) bundle.getSerializable("user");
            if (null != user) {
                subUserFragment = SubUserUpdateFragment.newInstance(user);
                replaceFragment(subUserFragment);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_middle;
    }

    @Override
    public void onBackPressed() {
        // While the edit fragment exists, back only asks for confirmation; the activity itself
        // does not close here.
        if (subUserFragment != null) {
            subUserFragment.showConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }
}
