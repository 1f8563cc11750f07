/*
 * Shows and edits the push-notification settings of one IP camera: a master switch plus a list of
 * per-category push toggles. Config comes from the network via requestPushConfig and arrives in
 * handleEventSuccess, while any change, from the switch listener or from onPushToggled, goes out
 * through sendPushConfig. Every reply that succeeds writes the last config sent or received to the
 * fragment cache under one key, and initParams reads that key back so the list can be filled
 * before the network answers. The views found in initParams and the adapter built there must exist
 * before initListeners, onResume and the event handlers use them.
 */
package com.peldevo.arm.view.fragment.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.adapter.CameraPushAdapter;
import com.peldevo.arm.entity.PushConfigBean;
import com.peldevo.arm.utils.HorizontalDividerItemDecoration;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.OpenNotificationDialog;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.QuickClickCheckUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigManager;
import unnamed.DialogBuilder;
import unnamed.NotificationHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class CameraScheduleFragment extends BaseEventFragment implements CameraPushAdapter.OnPushToggleListener {

    public RecyclerView recyclerView;
    public CustomTitlebar titleBar;
    public SwitchButton pushSwitch;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    /**
     * Mirrors isIsEnable of the latest received or cached config. A false value forces the empty
     * layout in handleEventSuccess.
     */
    public boolean pushEnabled;

    public IPCameraBo ipcBo;
    /**
     * Stays -1 until the first row toggle, so both event handlers index categoryList with it and
     * rely on a set_ipc_push_action having been sent first.
     */
    public int selectedPosition = -1;
    public List<PushConfigBean.PushCategoryListBean> categoryList = new ArrayList<>();
    public CameraPushAdapter pushAdapter;
    public PushConfigBean pushConfig;
    /**
     * Used as the key for getDeviceBo in onResume and for the push permission check in onClick.
     */
    public String oemDeviceId;
    public DialogBuilder loadingDialog;
    /**
     * While true, the switch listener ignores checked changes. This lets code set the switch
     * without sending an open or close request.
     */
    public boolean ignoreSwitchChange;
    /**
     * Holds the isChecked value of the last row toggle. The handlers for set_ipc_push_action write
     * it, or its inverse, back into the selected item.
     */
    public boolean pendingPushState;

    /**
     * The string is not read as a plain id: onCreate parses it as JSON into an IPCameraBo.
     */
    public static CameraScheduleFragment newInstance(String deviceId) {
        CameraScheduleFragment fragment = new CameraScheduleFragment();
        Bundle args = new Bundle();
        args.putString("device_ipcamera_data", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "open_push_action":
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                saveCachedPushConfig();
                break;
            case "close_push_action":
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                saveCachedPushConfig();
                break;
            case "set_ipc_push_action":
                dismissLoading();
                // On success the selected item gets the inverse of the pending state, which
                // matches the value onPushToggled wrote before sending.
                categoryList.get(selectedPosition).setIsPush(!pendingPushState);
                saveCachedPushConfig();
                break;
            case "get_ipc_push_config":
                if (event.getData() != null) {
                    PushConfigBean config = (PushConfigBean) event.getData();
                    pushConfig = config;
                    pushEnabled = config.isIsEnable();
                    // The switch listener may already be attached, so the flag is held while the
                    // checked state changes here.
                    if (pushSwitch != null) {
                        boolean ignored = ignoreSwitchChange;
                        ignoreSwitchChange = true;
                        pushSwitch.setChecked(pushEnabled);
                        ignoreSwitchChange = ignored;
                    }
                    // The old list object is emptied before the field is pointed at the list
                    // inside the received config.
                    if (categoryList != null) {
                        categoryList.clear();
                    }
                    categoryList = config.getPushCategoryList();
                    progressBar.setVisibility(View.GONE);
                    // The list is shown if the adapter still reports items or the new list has
                    // entries. Otherwise it is hidden, and the empty layout appears only while the
                    // switch is on.
                    if (pushAdapter.getItemCount() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        pushAdapter.setNewData(categoryList);
                        setListVisible(true);
                    } else if (categoryList != null && categoryList.size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        pushAdapter.setNewData(categoryList);
                        setListVisible(true);
                    } else {
                        if (pushSwitch.isChecked()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setVisibility(View.GONE);
                    }
                    // A disabled config overrides every branch above, so the list is hidden and
                    // the empty layout shown even when categories exist.
                    if (!pushEnabled) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        setListVisible(false);
                    }
                    saveCachedPushConfig();
                }
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        switch (event.getAction()) {
            case "set_ipc_push_action":
                // On failure the item is set to the pending state and its row is redrawn.
                categoryList.get(selectedPosition).setIsPush(pendingPushState);
                pushAdapter.setData(selectedPosition, categoryList.get(selectedPosition));
                ToastUtils.show(event.getErrorMsg());
                break;
            case "get_ipc_push_config":
                ToastUtils.show(event.getErrorMsg());
                break;
        }
    }

    /**
     * Reads the same cache key that saveCachedPushConfig writes. Any exception, such as a failed
     * cast, yields null instead of a crash.
     */
    public final PushConfigBean getCachedPushConfig() {
        try {
            PushConfigBean config = (PushConfigBean) getCache("cache_push_data");
            return config != null ? config : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_push_setting;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // pushAdapter is created in initParams, so this relies on initParams having run first.
        pushAdapter.setListener(this);
    }

    @Override
    public void initDefaults() {
        if (getView() != null) {
            titleBar = getView().findViewById(R.id.tb_device_push_title);
            setStatusBarHeight(titleBar.getmViewStatus());
            titleBar.setAction(this);
        }
    }

    /**
     * The early return leaves every view field and pushAdapter null, and later callbacks
     * dereference them without checks.
     */
    @Override
    public void initParams() {
        if (getView() == null) {
            return;
        }

        pushSwitch = getView().findViewById(R.id.ib_switch);
        recyclerView = getView().findViewById(R.id.rv_device_push);
        emptyLayout = getView().findViewById(R.id.layout_device_push_empyt);
        progressBar = getView().findViewById(R.id.progressBar);

        // Seeding categoryList from the cache before initRecyclerView lets the adapter start with
        // the categories saved last time.
        if (getCachedPushConfig() != null) {
            PushConfigBean cached = getCachedPushConfig();
            categoryList.clear();
            categoryList = cached.getPushCategoryList();
            pushEnabled = cached.isIsEnable();
        }

        initRecyclerView();
    }

    public final void initRecyclerView() {
        // The adapter is built over categoryList as it is at this moment; later replies hand it
        // the new lists through setNewData.
        pushAdapter = new CameraPushAdapter(categoryList, getActivity());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(R.color.colorD7D7D7)
                .size(1)
                .showLastDivider()
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pushAdapter);
    }

    public final void requestPushConfig() {
        Map<String, String> params = new HashMap<>();
        // The request names no callback. Its reply comes back as a get_ipc_push_config event to
        // handleEventSuccess or handleEventFailure.
        params.put("deviceId", String.valueOf(ipcBo.getDeviceId()));
        SessionManager.getInstance().getDefenseStore().getDefenseModule().getSecurityDeviceModule()
                .sendRequest(params, "get_ipc_push_config");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String deviceData = getArguments().getString("device_ipcamera_data");
            if (!TextUtils.isEmpty(deviceData)) {
                // ipcBo stays null if the argument is missing, empty or fails to parse.
                // requestPushConfig, sendPushConfig and onClick would then fail on it.
                ipcBo = GsonUtil.jsonToBean(deviceData, IPCameraBo.class);
                if (ipcBo != null) {
                    oemDeviceId = ipcBo.getOEMDeviceId();
                    ipcBo.getCostStatus();
                    String.valueOf(ipcBo.getDeviceId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is removed first so the setChecked calls below cannot send open or close
        // requests.
        pushSwitch.setOnCheckedChangeListener(null);
        try {
            // Any exception here, such as a missing device object, is swallowed, and the switch
            // keeps its current state.
            BaseDeviceBo deviceBo = getDeviceBo(oemDeviceId);
            if (deviceBo.getPushConfig() != null) {
                boolean enabled = deviceBo.getPushConfig().isIsEnable();
                // The switch shows on only when the stored config is enabled and system
                // notifications are allowed for the app.
                if (enabled && NotificationHelper.isEnabled(getContext())) {
                    pushSwitch.setChecked(true);
                } else {
                    pushSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
        }

        // With notifications blocked no request is made, and the dialog asks the user to enable
        // them.
        if (!NotificationHelper.isEnabled(getContext())) {
            showOpenNotificationDialog();
        } else {
            // Cached categories are shown at once. Without them, the progress bar appears only
            // while the switch is on, until the reply arrives.
            if (getCachedPushConfig() != null && getCachedPushConfig().getPushCategoryList() != null
                    && getCachedPushConfig().getPushCategoryList().size() > 0) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(pushSwitch.isChecked() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            requestPushConfig();
        }

        // An unchecked switch wins over the visibility chosen above.
        if (!pushSwitch.isChecked()) {
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            setListVisible(false);
        }

        // Attached after the switch state is restored above, so on every resume those
        // setChecked calls send no request.
        setSwitchListener();
    }

    public final void setSwitchListener() {
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ignoreSwitchChange) {
                    if (isChecked) {
                        if (!NotificationHelper.isEnabled(getContext())) {
                            showOpenNotificationDialog();
                            // The flag stops the revert to unchecked from sending
                            // close_push_action. It is cleared 1000 ms later so that later user
                            // taps are handled again.
                            ignoreSwitchChange = true;
                            pushSwitch.setChecked(false);
                            pushSwitch.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ignoreSwitchChange = false;
                                }
                            }, 1000);
                        } else {
                            // The current categoryList is sent unchanged, with only the enable
                            // flag set to true.
                            sendPushConfig("open_push_action", true, categoryList);
                            setListVisible(true);
                        }
                    } else {
                        sendPushConfig("close_push_action", false, categoryList);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            goBack();
        } else if (id == 2131296875) {
            // Push setting entry: requires permission for this device, then system notifications
            if (ConfigManager.getInstance().isPushAllowed(oemDeviceId)) {
                if (!NotificationHelper.isEnabled(getContext())) {
                    showOpenNotificationDialog();
                }
            } else {
                // Without push permission for oemDeviceId, the device id is passed to
                // buildSubscriptionUrl and the resulting page is opened.
                String deviceId = String.valueOf(ipcBo.getDeviceId());
                openSubscribeService(buildSubscriptionUrl(deviceId));
            }
        }
    }

    @Override
    public void onPushToggled(int position, boolean isChecked) {
        // The toggle is handled only when isFastClick returns true; otherwise the call does
        // nothing.
        if (QuickClickCheckUtil.isFastClick()) {
            // Example: with items A, B and C where only B has isPush true, toggling B with
            // isChecked true finds no other push item. The tip dialog then shows and no request is
            // sent.
            if (checkAllPushClose(position, isChecked)) {
                // The single loadingDialog is reused, so a tip already on screen is not shown
                // again.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                showLoadingDialog(getResString(R.string.push_Tip));
                return;
            }

            pendingPushState = isChecked;
            selectedPosition = position;
            // The item is updated and its row redrawn before the reply. The result handlers then
            // rewrite it from pendingPushState.
            categoryList.get(position).setIsPush(!isChecked);
            pushAdapter.setData(position, categoryList.get(position));
            // A row change always sends enable as true, whatever the master switch shows.
            sendPushConfig("set_ipc_push_action", true, categoryList);
        }
    }

    /**
     * Returns true only when isChecked is true and no item other than position has isPush set. An
     * empty list with isChecked true also returns true.
     */
    public final boolean checkAllPushClose(int position, boolean isChecked) {
        boolean hasOtherPush = false;
        for (int i = 0; i < categoryList.size(); i++) {
            if (i != position && categoryList.get(i).isIsPush()) {
                hasOtherPush = true;
                break;
            }
        }
        return isChecked && !hasOtherPush;
    }

    /**
     * Sending replaces pushConfig with the outgoing config, so the success handler caches the
     * state just sent rather than the last state received.
     */
    public final void sendPushConfig(String action, boolean enable, List<PushConfigBean.PushCategoryListBean> pushList) {
        PushConfigBean config = new PushConfigBean();
        config.setIsEnable(enable);
        config.setPushCategoryList(pushList);

        Map<String, Object> params = new HashMap<>();
        params.put("tag", action);
        params.put("pushConfig", config);

        pushConfig = config;
        // The tag value becomes the event action that later reaches handleEventSuccess or
        // handleEventFailure.
        ipcBo.operationIpcPush(params);
    }

    public final void setListVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void saveCachedPushConfig() {
        // Nothing is cached until a config has been sent or received in this fragment.
        if (pushConfig != null) {
            putCache("cache_push_data", pushConfig);
        }
    }

    public final void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getActivity());
        }

        // The one DialogBuilder is created once and set up again on each call. Calls before reset
        // are followed by the message, size and button set after it.
        loadingDialog.setTitle("");
        loadingDialog.setBackgroundColor(com.just.agentweb.R.color.white);
        loadingDialog.setButtonColor(R.color.global_color);
        loadingDialog.setCancelable(true);
        loadingDialog.reset();
        loadingDialog.setMessage(message);
        loadingDialog.setSize(30, 30);
        loadingDialog.setPositiveButton(getResources().getString(R.string.ensure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button only dismisses the dialog and sends nothing.
                        loadingDialog.dismiss();
                    }
                });
        loadingDialog.show();
    }

    public final void showOpenNotificationDialog() {
        // A new dialog instance is created on each call and shown through the child fragment
        // manager, tagged with its class name.
        OpenNotificationDialog dialog = new OpenNotificationDialog();
        dialog.show(getChildFragmentManager(), OpenNotificationDialog.class.getName());
    }
}
