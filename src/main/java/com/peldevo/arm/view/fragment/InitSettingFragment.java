/*
 * Settings screen for one device with two actions: opening device initialization in
 * InitDeviceActivity and syncing the device time zone. initParams reads the device id and oem from
 * the arguments. The sync request goes through the security device module under the action
 * sync_time_zone_action. The matching success or failure event hides the progress bar, restores
 * the icon and shows a message chosen by the event's result code.
 */
package com.peldevo.arm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.R;

import com.peldevo.arm.activity.InitDeviceActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar1;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import java.util.HashMap;
import java.util.Map;

import unnamed.SessionManager;
import unnamed.ToastUtils;

public class InitSettingFragment extends BaseEventFragment implements CustomTitlebar1.ActionListener {


    @BindView(2131296776)
    public RelativeLayout initDeviceLayout;
    @BindView(2131297481)
    public RelativeLayout syncTimezoneLayout;
    @BindView(2131297146)
    public ProgressBar pdDeviceLoading;
    @BindView(R.id.right_icon)
    public ImageView rightIcon;

    public String oemDeviceId = "";
    public String oem = "";

    /**
     * The caller's bundle itself becomes the arguments, so it must already carry deviceOemId and
     * oem for initParams to read.
     */
    public static InitSettingFragment newInstance(Bundle bundle) {

        Bundle args = new Bundle();
        bundle.putString("deviceOemId", bundle.getString("deviceOemId"));
        bundle.putString("oem", bundle.getString("oem"));
        InitSettingFragment instance = new InitSettingFragment();
        instance.setArguments(bundle);
        return instance;

    }

    @Override
    public int getLayoutId() {
        return 2131493081;
    }

    @Override
    public void initListeners() {
        initDeviceLayout.setOnClickListener(this);
        syncTimezoneLayout.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // The title bar is looked up in the host activity, so getActivity() must be non-null and
        // its layout must contain this id.
        CustomTitlebar1 titlebar = getActivity().findViewById(2131296712);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte(getStringRes(2131755240));
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {

        if (getArguments() != null) {
            oemDeviceId = getArguments().getString("deviceOemId");
            oem = getArguments().getString("oem");
        }
        initDeviceLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void initViews() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case 2131296776:
                Intent intent = new Intent(getContext(), InitDeviceActivity.class);
                // The device id travels under "from", the same key InitDeviceFragment.newInstance
                // uses for its argument.
                intent.putExtra("from", oemDeviceId);
                startActivity(intent);

                break;
            case 2131296844:
                closeActivity();

                break;
            case 2131297481:

                //同步设备时区

                pdDeviceLoading.setVisibility(View.VISIBLE);
                // A spinner replaces the icon while the request runs; both event handlers reverse
                // this only for the sync action.
                rightIcon.setVisibility(View.GONE);

                Map<String, Object> map = new HashMap<>();
                map.put("oemDeviceId", oemDeviceId);
                map.put("oem", oem);

                // The outcome arrives later as an event whose action is this same string.
                SessionManager.getInstance().getDefenseStore().getModuleProvider().getSecurityDeviceModule().syncTimeZone(map, "sync_time_zone_action");


                break;

        }


    }

    /**
     * 接收网络事件
     *
     * @param event 网络事件
     */
    @Override
    public void handleEventSuccess(EventSuccess event) {

        if ("sync_time_zone_action".equals(event.getAction())) {
            pdDeviceLoading.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            ToastUtils.show(getString(2131755879));
        }
    }

    /**
     * 接收网络事件
     *
     * @param event 网络事件
     */
    @Override
    public void handleEventFailure(EventFailure event) {
        if ("sync_time_zone_action".equals(event.getAction())) {
            pdDeviceLoading.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            // A failure with code 74304 gets its own message; any other code gets the general
            // failure message.
            if (event.getCode() == 74304) {
                ToastUtils.show(getString(2131755877));
            } else {
                ToastUtils.show(getString(2131755878));
            }
        }
    }
}
