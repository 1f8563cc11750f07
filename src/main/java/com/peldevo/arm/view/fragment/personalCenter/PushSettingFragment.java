/*
 * Hosts the push settings screen: a title bar whose back arrow closes the activity, and a child
 * container that holds one of two fragments. When Google Play services or a Huawei device is
 * detected, the container shows PushPermissionActionFragment; otherwise it shows
 * PushNoAccessShowFragment, which binds only a help text.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.galrivio.logcontrolpanel.R;

public class PushSettingFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    public CustomTitlebar titlebar;

    public static PushSettingFragment newInstance() {
        Bundle args = new Bundle();
        PushSettingFragment fragment = new PushSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_setting;
    }

    @Override
    public void initViews() {
        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initParams() {

        //有GMS或HMS服务
        if (LocationUtils.isGooglePlayServiceAvailable(getContext()) || CommonUtils.checkDeviceHuawei()) {
            // replace with a fixed tag keeps a single child in containsFragment;
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the risk of the change being lost on restore.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.containsFragment, PushPermissionActionFragment.newInstance(), "permissionAction")
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.containsFragment, PushNoAccessShowFragment.newInstance(), "noAccessShow")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
