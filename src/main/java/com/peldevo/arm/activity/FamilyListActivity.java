/*
 * Shows FamilyMemberFragment for a GroupFamilyBean passed as a Serializable extra under
 * group_member_bean.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.FamilyMemberFragment;

public class FamilyListActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Both checks guard the fragment: with no extras or no bean, nothing is placed in the
        // container and the screen stays empty.
        if (bundle != null) {
            GroupFamilyBean bean = (GroupFamilyBean) bundle.getSerializable("group_member_bean");
            if (bean != null)
                replaceFragment(FamilyMemberFragment.newInstance(bean));
        }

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
