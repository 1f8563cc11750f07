/*
 * Lists a camera's push-notification plans and lets the user toggle, delete, open or add them.
 * onCreate parses the camera from its JSON argument into cameraBo, deviceId and oemDeviceId.
 * initParams finds the views and builds the adapter, and every onResume shows the loading views
 * and sends a plan query. Requests go through the session's security device module, tagged with an
 * action name, and replies come back to handleEventSuccess or handleEventFailure by that tag. The
 * row index and target state of a pending request are kept in fields until its reply arrives. Each
 * successful reply broadcasts whether any plan is still enabled, and admin checks decide which
 * actions and texts a user gets.
 */
package com.peldevo.arm.view.fragment.camera;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.activity.CameraScheduleActivity;
import com.peldevo.arm.adapter.CameraPlanAdapter;
import com.peldevo.arm.utils.HorizontalDividerItemDecoration;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.NotificationPlanBean;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ConfigManager;
import unnamed.DialogBuilder;
import unnamed.NetworkUtils;
import unnamed.Placement;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.TipPopup;

/**
 * 摄像头推送计划
 */

public class CameraPlanFragment extends BaseEventFragment {
    /**
     * The adapter is built with this list, and refreshPlanList refills it in place so that
     * reference stays the same one the listeners index by position.
     */
    public List<NotificationPlanBean> planList = new ArrayList<>();
    public CameraPlanAdapter planAdapter;
    public RecyclerView planRecyclerView;
    public LinearLayout emptyStateLayout;
    public LinearLayout loadingLayout;
    public TextView emptyTitleText;
    public TextView emptyDescText;
    public ImageView emptyImage;
    public IPCameraBo cameraBo;
    public String deviceId;
    public String oemDeviceId;
    public ProgressBar progressBar;
    public SharedPreferencesManager preferences;
    public CustomTitlebar titlebar;
    public RelativeLayout emptyLayout;
    public TextView tipText;
    /**
     * 102 means plans are not available for this camera's OEM id, and 101 means its push config is
     * disabled. A tap on the tip bar uses this value to pick the next screen, and 0 does nothing.
     */
    public int mode = 0;
    public DialogBuilder upgradeDialog;
    public int selectedPosition; // 要删除的item的position
    public int togglePosition = -1; // Switch按钮状态改变的postioin
    public boolean pendingEnable; // 需要改变的状态
    public ImageView addPlanButton;
    /**
     * Holds the per-login preference that tells whether the right-icon tip still has to be shown.
     */
    public boolean rightTipShown;

    /**
     * The argument is the camera serialized as JSON, which onCreate parses back into an
     * IPCameraBo.
     */
    public static CameraPlanFragment newInstance(String cameraBo) {
        Bundle args = new Bundle();
        args.putString("device_ipcamera_data", cameraBo);
        CameraPlanFragment fragment = new CameraPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493037;
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            // The switch listener already changed the bean locally. This writes the confirmed
            // state again, refreshes the rows and rebroadcasts the enabled state.
            case "set_camera_push_plan_action":
                hideActivityLoading();
                NotificationPlanBean bean = planList.get(togglePosition);
                String status = pendingEnable ? "enable" : "disable";
                bean.setPlanStatus(status);
                planAdapter.replacePlans(planList);
                postPlanStatusRefresh();
                break;
            // selectedPosition was set by onPlanDelete. The row is removed from the list and the
            // adapter, and when none remain the empty view is shown with admin or non-admin
            // wording.
            case "delete_camera_push_plan_action":
                hideActivityLoading();
                planList.remove(selectedPosition);
                planAdapter.notifyItemRemoved(selectedPosition);
                planAdapter.replacePlans(planList);
                if (planAdapter.getItemCount() == 0) {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    if (ConfigManager.getInstance().isAdmin()) {
                        showEmptyState(2131558960, getStringRes(2131755557),
                                getStringRes(2131755068));
                    } else {
                        showEmptyState(2131558960,
                                getStringRes(2131755559),
                                getStringRes(2131755558));
                    }
                }
                postPlanStatusRefresh();
                break;
            case "get_camera_push_plan_action":
                progressBar.setVisibility(View.GONE);
                List<NotificationPlanBean> beanList = (List<NotificationPlanBean>) event.getData();
                // If the list was empty before and the reply is empty or null, only the empty view
                // is shown. If rows already existed, a null reply becomes an empty list, so
                // refreshPlanList clears them.
                if (planAdapter.getItemCount() == 0) {
                    if (beanList == null || beanList.size() == 0) {
                        emptyStateLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        if (ConfigManager.getInstance().isAdmin()) {
                            showEmptyState(2131558960, getStringRes(2131755557),
                                    getStringRes(2131755068));
                        } else {
                            showEmptyState(2131558960,
                                    getStringRes(2131755559),
                                    getStringRes(2131755558));
                        }
                    } else {
                        refreshPlanList(beanList);
                    }
                } else {
                    refreshPlanList(beanList != null ? beanList : new ArrayList<NotificationPlanBean>());
                }
                postPlanStatusRefresh();
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        switch (event.getAction()) {
            case "set_camera_push_plan_action":
                // Restores the state from before the toggle; for example, a failed attempt to
                // enable sets the bean back to "disable". With no break, control then falls into
                // the delete case, which hides loading and shows the server message.
                planList.get(togglePosition).setPlanStatus(pendingEnable ? "disable" : "enable");
                planAdapter.setPlans(planList);
            case "delete_camera_push_plan_action":
                hideActivityLoading();
                ToastUtils.show(event.getErrorMsg());
                break;
            case "get_camera_push_plan_action":
                // A failed query replaces the loading views with an error picture and texts.
                // Tapping the empty view retries through onClick.
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(2131558875);
                emptyTitleText.setText(getStringRes(2131755609));
                emptyDescText.setText(getStringRes(2131755608));
                break;
        }
    }

    //发起查询计划列表请求
    public final void requestPlanList() {
        // The tag routes the reply to the get case of the handlers above.
        Map<String, String> intent = new HashMap<>();
        intent.put("deviceId", deviceId);
        intent.put("tag", "get_camera_push_plan_action");
        SessionManager.getInstance().getDefenseStore().getDeviceManager().getSecurityDeviceModule().queryPushPlans(
                intent);
    }

    public final void showTipOnce(){
        // The flag is stored as soon as the dialog is scheduled 800 ms ahead, so the old-plan
        // notice is tried only once. If the activity is gone when the delay ends,
        // showUpgradeDialog returns without showing anything.
        boolean isShow = (Boolean) preferences
                .getData("old_v1_plan_msg_tips", false);
        if (!isShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUpgradeDialog();
                }
            }, 800);
            preferences.putData("old_v1_plan_msg_tips",true);
        }
    }

    @Override
    public void initViews() {
        // Without a parsed camera none of the setup below runs. Non-admins lose the right title
        // icon, while admins may get the one-time tip through checkRightTip.
        if (cameraBo == null)
            return;
        if (ConfigManager.getInstance().isAdmin()) {
            checkRightTip();
        } else {
            titlebar.getRightIconView().setVisibility(View.GONE);
        }
        showTipOnce();
    }

    public final void initAdapter() {
        planAdapter = new CameraPlanAdapter(this.planList, getActivity());
        HorizontalDividerItemDecoration.Builder dividerBuilder =
                new HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.colorResId(R.color.colorD7D7D7);
        dividerBuilder.size(1);
        dividerBuilder.showLastDivider();
        planRecyclerView.addItemDecoration(dividerBuilder.build());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(planAdapter);
        // Toggles are applied to the local bean first, and the reply handlers then confirm or
        // revert them using togglePosition and pendingEnable.
        planAdapter.setOnCheckedChangeListener(new CameraPlanAdapter.OnPlanSwitchListener() {
            @Override
            public void onPlanSwitched(CompoundButton view, boolean isChecked, int position) {
                boolean isEnable = "enable".equals(
                        planList.get(position).getPlanStatus());
                // A callback reporting the status the plan already has sends nothing, so only a
                // real change from the stored status reaches the server.
                if (isChecked == isEnable) {
                    return;
                }
                // A second toggle before the first reply overwrites these two fields, and that
                // reply is then applied to the newer row.
                pendingEnable = isChecked;
                togglePosition = position;
                NotificationPlanBean bean = planList.get(position);
                bean.setDeviceId(bean.getDeviceId());
                String status = isChecked ? "enable" : "disable";
                // The local bean changes before the server answers. A failure sets it back.
                bean.setPlanStatus(status);
                // The update sends a one-item list holding the changed bean under "pushPlanList".
                Map<String, Object> map = new HashMap<>();
                List<NotificationPlanBean> objectList = new ArrayList<>();
                objectList.add(bean);
                map.put("pushPlanList", objectList);
                map.put("tag", "set_camera_push_plan_action");
                SessionManager.getInstance().getDefenseStore().getDeviceManager().getSecurityDeviceModule().updatePushPlans(
                        map);
            }
        });
        planAdapter.setOnItemClickListener(new CameraPlanAdapter.OnPlanItemListener() {
            @Override
            public void onPlanDelete(int position) {
                // The position is kept for the success handler, which removes that row. Only the
                // plan's id is sent.
                selectedPosition = position;
                Map<String, Object> map = new HashMap<>();
                map.put("tag", "delete_camera_push_plan_action");
                map.put("deviceId", deviceId);
                List<String> idList = new ArrayList<>();
                idList.add(planList.get(position).getPlanID());
                map.put("planIdList", idList);
                showActivityLoading();
                SessionManager.getInstance().getDefenseStore().getDeviceManager().getSecurityDeviceModule().deletePushPlans(
                        map);
            }

            @Override
            public void onPlanItemClick(View view, int position) {
                if (getActivity() == null) {
                    return;
                }
                // Non-admins cannot open a plan. Admins get the detail screen with the plan passed
                // as JSON.
                if (!ConfigManager.getInstance().isAdmin()) {
                    return;
                }
                String json = GsonUtil.GsonString(planList.get(position));
                ((BaseActivity) getActivity()).addFragmentWithAnimation(
                        PushPlanDetailsFragment.newInstance(deviceId, json));
            }
        });
    }

    @Override
    public void initListeners() {
        // These views and the title bar, whose callbacks setAction routes here, supply the ids
        // handled in onClick.
        addPlanButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        emptyStateLayout.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        titlebar = (CustomTitlebar) getView().findViewById(2131297538);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        // Views come from this fragment's own layout, so nothing is set while that view does not
        // exist.
        if (getView() == null)
            return;
        preferences = SharedPreferencesManager.getInstance(getContext());
        TextView nameText = (TextView) getView().findViewById(2131297702);
        planRecyclerView = (RecyclerView) getView().findViewById(2131297311);
        emptyStateLayout = (LinearLayout) getView().findViewById(2131296970);
        loadingLayout = (LinearLayout) getView().findViewById(2131296991);
        TextView emptyActionLink = (TextView) getView().findViewById(2131297639);

        emptyTitleText = (TextView) getView().findViewById(2131297615);
        emptyDescText = (TextView) getView().findViewById(2131297723);
        emptyImage = (ImageView) getView().findViewById(2131296841);
        progressBar = (ProgressBar) getView().findViewById(2131297176);
        emptyLayout = (RelativeLayout) getView().findViewById(2131297561);
        tipText = (TextView) getView().findViewById(2131297749);
        addPlanButton = (ImageView) getView().findViewById(2131296897);
        // initAdapter uses planRecyclerView found above, so it must come after the lookups.
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296844:
                goBack();
                break;
            // The id found as addPlanButton only hides the tip bar.
            case 2131296897:
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2131296875:
                // The first time for this login name, this click only shows a tip anchored below
                // the right icon and clears the flag. Later clicks open plan creation when plans
                // are not available for the OEM id. Otherwise they refuse with a toast when 10 or
                // more plans exist, or open an empty detail screen to add a plan. For example,
                // with 10 plans the toast appears and nothing opens.
                rightTipShown = (Boolean) preferences.getData(
                        "plan_Right_TIPSTOAST" + SessionManager.getInstance()
                                .getLoginName(), true);
                if (rightTipShown && getActivity() != null) {
                    preferences.putData(
                            "plan_Right_TIPSTOAST" + SessionManager.getInstance()
                                    .getLoginName(), false);
                    TipPopup tipPopup = new TipPopup(getActivity());
                    tipPopup.setAnchorView(titlebar.getRightIconView());
                    tipPopup.setDirection(Placement.TipDirection.BOTTOM);
                    tipPopup.setText(getStringRes(2131755561));
                    tipPopup.show();
                } else {
                    if (!ConfigManager.getInstance().isPlanAvailable(oemDeviceId)) {
                        openPlanCreation();
                        break;
                    }

                    if (getActivity() != null) {
                        if (planList.size() >= 10) {
                            ((BaseActivity) getActivity()).showToast(false, getString(
                                    2131755698));
                            break;
                        }

                        ((BaseActivity) getActivity()).addFragmentWithAnimation(
                                PushPlanDetailsFragment.newInstance(deviceId, ""));
                    }
                }
                break;
            case 2131296970:
                // The empty view's id. It retries the query only when the network is available.
                if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    emptyStateLayout.setVisibility(View.GONE);
                    requestPlanList();
                }
                break;
            case 2131297561:
                // The tip bar's id. Mode 101 opens the camera schedule screen with the camera as
                // JSON, 102 opens plan creation, and any other mode does nothing.
                switch (mode) {
                    case 101:  //此时关闭开关，需要跳转定时
                        Bundle bundle = new Bundle();
                        String mVal = GsonUtil.GsonString(cameraBo);
                        bundle.putString("device_ipcamera_data", mVal);
                        ActivityNavigator.startActivity(getActivity(),
                                CameraScheduleActivity.class, bundle);
                        break;
                    case 102:
                        openPlanCreation();
                        break;
                }
                break;
        }
    }

    /**
     * 旧版计划提示对话框
     */
    public final void showUpgradeDialog() {
        if (getActivity() == null) {
            return;
        }
        // An existing dialog is dismissed and shown again, not rebuilt. The first call builds it
        // with the app version inserted into the message and no cancel button.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        } else {
            upgradeDialog = new DialogBuilder(getActivity());
            upgradeDialog.setTitle(getStringRes(2131755697));
            upgradeDialog.setIcon(2131558935);
            upgradeDialog.setCancelable(true);
            String versionName = CommonUtils.getVersionName(getActivity());
            String format = String.format(getStringRes(2131755696), versionName);
            upgradeDialog.setMessage(format);
            upgradeDialog.setCancelVisible(false);
            upgradeDialog.setPositiveButton(getStringRes(2131755646),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upgradeDialog.dismiss();
                        }
                    });
            upgradeDialog.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeDialog.dismiss();
                }
            });
        }
        upgradeDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each early return leaves cameraBo, deviceId and oemDeviceId null, and initViews then
        // skips its setup.
        if (getArguments() == null) {
            return;
        }
        String val = getArguments().getString("device_ipcamera_data");
        if (TextUtils.isEmpty(val)) {
            return;
        }
        cameraBo = GsonUtil.jsonToBean(val, IPCameraBo.class);
        if (cameraBo == null) {
            return;
        }
        oemDeviceId = cameraBo.getOEMDeviceId();
        cameraBo.getCostStatus();
        // deviceId is the camera id as a string, used by the query, delete and detail requests.
        deviceId = String.valueOf(cameraBo.getDeviceId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded each time the fragment comes back to the
        // front.
        progressBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        requestPlanList();
    }

    public final void refreshPlanList(List<NotificationPlanBean> planList) {
        // Hides the tip first so that only the checks below can show it again. The loading layout
        // is made visible and the empty view hidden before the new rows are set.
        showTip(false, "");
        emptyStateLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        this.planList.clear();
        this.planList.addAll(planList);
        planAdapter.setPlans(planList);
        // A non-admin with no enabled plan sees the empty view, and the tip checks below are
        // skipped.
        if (!ConfigManager.getInstance().isAdmin() && !hasEnabledPlan(this.planList)) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            showEmptyState(2131558960, getStringRes(2131755559),
                    getStringRes(2131755558));
            return;
        }

        // Otherwise the tip depends on the camera: mode 102 when plans are not available for its
        // OEM id, or mode 101 when its push config exists and is disabled. An exception while
        // looking up the device leaves the tip hidden.
        if (!ConfigManager.getInstance().isPlanAvailable(oemDeviceId)) {
            mode = 102;
            showTip(true, getStringRes(2131755556));
        } else {
            try {
                BaseDeviceBo deviceBo = findDeviceByOemId(oemDeviceId);
                if (deviceBo.getPushConfig() != null && !deviceBo.getPushConfig().isIsEnable()) {
                    //此时推送开关关闭
                    mode = 101;
                    showTip(true, getStringRes(2131755555));
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * 是否存在可以生效的计划 status == enable
     */
    public final boolean hasEnabledPlan(List<NotificationPlanBean> planList) {
        // Stops at the first "enable"; for example, statuses "disable", "enable" return true at
        // index 1, and an empty list returns false.
        for (int index = 0; index < planList.size(); index++) {
            if (planList.get(index).getPlanStatus().equals("enable")) {
                return true;
            }
        }
        return false;
    }

    public final void openPlanCreation() {
        // Opens the subscription service page built from the camera's device id.
        openSubscribeService(buildSubscriptionUrl(String.valueOf(cameraBo.getDeviceId())));
    }

    public final void showTip(boolean isShow, String msg) {
        // The message is replaced only when showing, so hiding keeps the old text.
        emptyLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            tipText.setText(msg);
        }
    }

    public final void showEmptyState(int iconId, String title, String description) {
        emptyImage.setImageResource(iconId);
        emptyTitleText.setText(title);
        emptyDescText.setText(description);
    }

    public final void checkRightTip() {
        // Defaults to true, so a login name with no stored flag gets the tip. The click is posted
        // to the icon so it runs later on the UI thread, after the title bar is attached.
        rightTipShown = (Boolean) preferences.getData("plan_Right_TIPSTOAST" +
                SessionManager.getInstance().getLoginName(), true);
        if (rightTipShown) {
            titlebar.getRightIconView().post(new Runnable() {
                @Override
                public void run() {
                    titlebar.getRightIconView().performClick();
                }
            });
        }
    }

    public final void postPlanStatusRefresh() {
        EventSuccess event = new EventSuccess();
        event.setAction("refresh_plan_status");
        // Sends "enable" if any plan is enabled and "disable" otherwise; for example, after the
        // last enabled plan is deleted, listeners receive "disable".
        String isRefresh = hasEnabledPlan(planList) ? "enable" : "disable";
        event.setData(isRefresh);
        event.postEvent();
    }
}
