/*
 * Shows a screen of feature switches, most of them backed by a stored boolean preference. Each
 * such switch is set from its stored value, with a default per key, and writes its new state back
 * when it changes. The host-change switch uses the hosting activity's preferences instead:
 * toggling it stores the choice, logs the session out and ends the process. The device
 * online/offline notice switch is server-backed: initViews queries the setting, handleEventSuccess
 * copies the reply into the preference and switch, and toggling sends an update whose success
 * stores deviceOnOffPush. onResume shows the account's storage mode as text.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.peldevo.arm.entity.DeviceOnOffLineBean;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.SessionManager;

public class BetaFeatureFragment extends BaseEventFragment {
    public SwitchButton chargeDisplaySwitch;
    public SwitchButton changeHostSwitch;
    public SwitchButton hubSportSwitch;
    public SwitchButton filterAiSwitch;
    public SwitchButton filterTfSwitch;
    public SwitchButton videoAccessSwitch;
    public TextView storageModeText;
    public SharedPreferencesManager preferences;
    public SwitchButton deviceStatusSwitch;
    /**
     * Last state requested through setOnOffLinePush; it is written to the preference only when the
     * set request succeeds, so the stored value follows the server's confirmation.
     */
    public boolean deviceOnOffPush;

    public static BetaFeatureFragment newInstance() {
        Bundle args = new Bundle();
        BetaFeatureFragment fragment = new BetaFeatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493034;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before the view setup methods run, because the switch listeners and both
        // event handlers read this field.
        preferences = getPreferencesManager();
    }

    @Override
    public void initViews() {
        // getData returns an Object, which is cast to Boolean and unboxed; AI filtering defaults
        // to on and video access mode to off when nothing is stored yet.
        boolean filterAI = (Boolean) preferences.getData("switch_filter_ai", Boolean.TRUE);
        filterAiSwitch.setChecked(filterAI);

        boolean videoAccess = (Boolean) preferences.getData("switch_video_access_mode", Boolean.FALSE);
        videoAccessSwitch.setChecked(videoAccess);

        // The reply arrives later in handleEventSuccess under the action
        // "get_onoff_line_push_action", which then overwrites the switch set from the cached
        // preference.
        queryOnOffLinePush();
    }

    @Override
    public void initDefaults() {
        // Pads the title bar for the status bar height and registers this fragment with it through
        // setAction.
        CustomTitlebar titlebar = (CustomTitlebar) getView().findViewById(R.id.title);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        // Every lookup below goes through getView(), so nothing is wired when the view does not
        // exist yet.
        if (getView() == null) {
            return;
        }
        RelativeLayout selectedModeLayout = (RelativeLayout) getView().findViewById(2131296744);
        View storageModeLayout = getView().findViewById(2131297195);

        storageModeText = (TextView) getView().findViewById(2131297676);

        filterAiSwitch = (SwitchButton) getView().findViewById(2131297463);
        filterTfSwitch = (SwitchButton) getView().findViewById(2131297479);
        chargeDisplaySwitch = (SwitchButton) getView().findViewById(2131297466);
        changeHostSwitch = (SwitchButton) getView().findViewById(2131297465);
        hubSportSwitch = (SwitchButton) getView().findViewById(2131297471);
        SwitchButton spareSwitch = (SwitchButton) getView().findViewById(2131297476);
        videoAccessSwitch = (SwitchButton) getView().findViewById(2131297480);
        deviceStatusSwitch = (SwitchButton) getView().findViewById(2131297468);

        filterAiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putData("switch_filter_ai", isChecked);
            }
        });

        videoAccessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putData("switch_video_access_mode", isChecked);
            }
        });

        // Charge status display defaults to on, TF filtering (below) to on, and hubsport to off.
        boolean chargeStatusDisplay = (Boolean) preferences.getData("switch_charge_display", Boolean.TRUE);
        chargeDisplaySwitch.setChecked(chargeStatusDisplay);
        chargeDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putData("switch_charge_display", isChecked);
            }
        });

        boolean filterTF = (Boolean) preferences.getData("switch_filter_tf", Boolean.TRUE);
        filterTfSwitch.setChecked(filterTF);
        filterTfSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putData("switch_filter_tf", isChecked);
            }
        });

        boolean hubsport = (Boolean) preferences.getData("switch_hubsport", Boolean.FALSE);
        hubSportSwitch.setChecked(hubsport);
        hubSportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putData("switch_hubsport", isChecked);
            }
        });

        // The host setting lives in the BaseActivity's preferences rather than this fragment's;
        // when the fragment is detached the switch keeps its layout state and gets no listener.
        if (getActivity() != null) {
            final SharedPreferencesManager activityPreferences = ((BaseActivity) getActivity()).getPreferences();
            boolean enable = (Boolean) activityPreferences.getData("switch_change_host", Boolean.FALSE);
            changeHostSwitch.setChecked(enable);
            changeHostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling never returns to this screen: after storing the choice it logs the
                    // session out and calls System.exit(0), so the new value is only read again on
                    // a fresh start.
                    activityPreferences.putData("switch_change_host", isChecked);
                    // 保存后登出并结束进程
                    SessionManager.getInstance().logout();
                    System.exit(0);
                }
            });
        }

        //是否开启设备上下线提醒
        boolean devicePush = (Boolean) preferences.getData("switch_device_status", Boolean.FALSE);
        // Starts from the last confirmed value, default off, until the server reply arrives.
        deviceStatusSwitch.setChecked(devicePush);
        deviceStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // No preference write here; the stored value changes only in handleEventSuccess
                // after the update succeeds.
                setOnOffLinePush(isChecked);
            }
        });

        View deviceManageMode = getView().findViewById(2131297260);
        deviceManageMode.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only id handled here; any other view id, including the device management row,
            // falls through with no action.
            case 2131296844: {
                hideLoading();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Maps the storage mode to display text: "Cloud" shows 云存储, "TF" shows TF卡, and any other
        // string keeps 自动Auto; a null mode leaves the text as it was.
        String storeMode = SessionManager.getInstance().getAccountBo().getStorageMode();
        if (storeMode != null) {
            String mode = "自动Auto";
            switch (storeMode) {
                case "Cloud": {
                    mode = "云存储";
                }
                break;

                case "TF": {
                    mode = "TF卡";
                }
                break;
            }
            storageModeText.setText(mode);
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        switch (action) {
            case "get_onoff_line_push_action": {
                // The switch is on only when push equals 1, so 0 or any other number shows it off;
                // the preference and switch are written together only when both exist, keeping
                // them in step.
                DeviceOnOffLineBean data = (DeviceOnOffLineBean) event.getData();
                if (data != null) {
                    if (preferences != null) {
                        if (deviceStatusSwitch != null) {
                            preferences.putData("switch_device_status", data.getPush() == 1);
                            deviceStatusSwitch.setChecked(data.getPush() == 1);
                        }
                    }
                }
            }
            break;

            case "set_onoff_line_push_action": {
                if (preferences != null) {
                    // Stores the state captured when the request was sent, not a value from the
                    // reply.
                    preferences.putData("switch_device_status", deviceOnOffPush);
                }
            }
            break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        // Neither failure changes anything, so the preference keeps the last confirmed value.
        switch (action) {
            case "get_onoff_line_push_action": {

            }
            break;

            case "set_onoff_line_push_action": {

            }
            break;
        }
    }

    /**
     * 查询设备上下线通知功能是否开启
     */
    public final void queryOnOffLinePush() {
        // Sends an empty parameter map; the result is routed back by the action string passed
        // here.
        SessionManager.getInstance().getDataCenter().getModuleManager().getSecurityDeviceModule()
                .queryOnOffLinePushSettings(new HashMap<String, String>(), "get_onoff_line_push_action");
    }

    /**
     * 设置设备上下线通知功能是否开启
     */
    public final void setOnOffLinePush(boolean push) {
        // Recorded before the activity check, so the field holds the latest request even when the
        // fragment is detached and nothing is sent.
        deviceOnOffPush = push;
        if (getActivity() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The boolean goes out as 1 or 0, matching the push == 1 test in handleEventSuccess.
        params.put("push", push ? 1 : 0);

        // OkGo's cancelTag drops any request still pending under this tag, so quick repeated
        // toggles leave only the newest update outstanding.
        OkGoHelper.cancelTag("/APP/SetOnOffLinePushSettings");
        SessionManager.getInstance().getDataCenter().getModuleManager().getSecurityDeviceModule()
                .updateOnOffLinePushSettings(params, "set_onoff_line_push_action");
    }
}
