/*
 * Opens the nickname editor for the User serialized under the "user" extra, inside the shared
 * activity_flymepublic layout.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.account.ChangeNickNameFragment;
import com.peldevo.getway.entity.User;

public class ChangeNickNameActivity extends BaseMiddleActivity {

    @Override public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            // With no extras, or no User under "user", no fragment is placed and the screen stays
            // empty. A stored value of another Serializable type would fail this cast.
            User user = (User) bundle.getSerializable("user");
            if (null != user) {
                replaceFragment(ChangeNickNameFragment.newInstance(user));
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
