/*
 * Shows, switches and deletes the push notification plans of one camera, and routes the user
 * toward adding new plans. onCreate parses the camera JSON from the arguments. Each onResume
 * requests the plan list, and results arrive later in handleEventSuccess or handleEventFailure,
 * matched by the action string sent as the request tag. The switch and delete listeners store the
 * row position in checkedPosition or selectedPosition, and the handlers use it once the reply
 * comes. After each successful load or change, postPlanStatus broadcasts whether any plan is still
 * enabled.
 */
package com.peldevo.arm.view.fragment.camera;

import android.os.Bundle;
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
import unnamed.NetworkUtils;
import unnamed.Placement;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.TipPopup;

/**
 * Camera Push Scheme List
 */

public class CameraPlanV2Fragment extends BaseEventFragment {
    public TextView emptySubtitle,tipsText,emptyTitle;
    public RecyclerView planRecycler;
    public ProgressBar progressBar;
    public ImageView closeTipsButton,emptyImage;
    public RelativeLayout tipsLayout;
    public LinearLayout emptyLayout,contentLayout;
    public String deviceId,oemDeviceId;
    public boolean showRightTips;
    public SharedPreferencesManager preferences;
    public CameraPlanAdapter planAdapter;
    public List<NotificationPlanBean> planList = new ArrayList<>();
    public CustomTitlebar titlebar;
    public TextView titleText;

    public int noticeCode = 0;
    public IPCameraBo cameraInfo;
    public boolean pushEnabled;
    public int checkedPosition = -1;
    public int selectedPosition;

    public static CameraPlanV2Fragment newInstance(String data) {

        Bundle args = new Bundle();
        args.putString("device_ipcamera_data", data);
        CameraPlanV2Fragment fragment = new CameraPlanV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.f_camera_plan_v2;
    }
    @Override
    public void handleEventFailure(EventFailure event) {
        // A failed load shows the network error in the empty view. A failed toggle restores the
        // previous plan status; a failed toggle or delete shows the server message.
        switch (event.getAction()) {
            case "get_camera_push_plan_action":
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_nothunder);
                emptyTitle.setText(getStringRes(R.string.NetworksException));
                emptySubtitle.setText(getStringRes(R.string.PleasetryAgain));
                break;
            case "set_camera_push_plan_action":
                // pushEnabled holds the state that was requested, so its opposite is the status
                // from before the switch: a failed attempt to turn a plan on sets it back to
                // "disable".
                planList.get(checkedPosition).setPlanStatus(pushEnabled ? "disable" : "enable");
                planAdapter.setPlans(planList);
            case "delete_camera_push_plan_action":
                this.hideActivityLoading();
                ToastUtils.showMessage(event.getErrorMsg());
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "get_camera_push_plan_action":
                progressBar.setVisibility(View.GONE);
                List<NotificationPlanBean> datas = (List<NotificationPlanBean>)event.getData();
                // Only a first, empty load with no data shows the empty view. When rows are
                // already shown, a null reply becomes an empty list, so refreshPlans still clears
                // the stale rows.
                if(planAdapter.getItemCount() == 0){
                    if(datas == null || datas.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }else{
                        //不为空
                        refreshPlans(datas);
                    }
                }else{
                    refreshPlans(datas == null ? new ArrayList<NotificationPlanBean>() : datas);
                }
                postPlanStatus();
                break;
            case "set_camera_push_plan_action":
                hideActivityLoading();
                // The listener has already set this status before sending the request. Setting it
                // again here confirms the requested state before the adapter is refreshed.
                planList.get(checkedPosition).setPlanStatus(pushEnabled ? "enable" : "disable");
                planAdapter.replacePlans(planList);
                postPlanStatus();
                break;
            case "delete_camera_push_plan_action":
                hideActivityLoading();
                // selectedPosition was stored by onPlanDelete when the request was sent. Removing
                // that index assumes the list has not been reloaded while the delete was pending.
                planList.remove(selectedPosition);
                planAdapter.notifyItemRemoved(selectedPosition);
                planAdapter.replacePlans(planList);
                if (planAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
                postPlanStatus();
                break;
        }
    }

    @Override
    public void initParams() {
        // Every lookup below needs the inflated view, so without it nothing is bound and
        // setupPlanList is not called.
        if (getView() == null) return;
        preferences = SharedPreferencesManager.getInstance(getContext());
        titleText = (TextView) getView().findViewById(R.id.titleText);
        planRecycler = (RecyclerView) getView().findViewById(R.id.emailSettingsList);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.emptyLayout);
        contentLayout = (LinearLayout) getView().findViewById(R.id.contentLayout);
        TextView setDialog = (TextView) getView().findViewById(R.id.setDialog);
        emptyTitle = (TextView) getView().findViewById(R.id.emptyTitle);
        emptySubtitle = (TextView) getView().findViewById(R.id.detailText);
        emptyImage = (ImageView) getView().findViewById(R.id.emptyImage);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        tipsLayout = (RelativeLayout) getView().findViewById(R.id.extraTipLayout);
        tipsText = (TextView) getView().findViewById(R.id.extraTipText);
        closeTipsButton = (ImageView) getView().findViewById(R.id.removeIcon);
        // setupPlanList must run after planRecycler is found, because it attaches the adapter and
        // listeners to that view.
        setupPlanList();
        titleText.setText(getStringRes(R.string.PushPlan));
    }

    @Override
    public void initListeners() {
        closeTipsButton.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        titlebar = (CustomTitlebar) getView().findViewById(R.id.mtitlebar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initViews() {
        // Without parsed camera data the title bar is left unchanged.
        if (cameraInfo == null) return;
        // Users without manage permission lose the add icon. For everyone else the one-time tip
        // may be shown.
        if (!ConfigManager.getInstance().hasManagePermission()) {
            titlebar.getRightIconView().setVisibility(View.GONE);
        } else {
            showRightTipsIfNeeded();
        }
    }

    /**
     * Lifecycle
     */
    @Override
    public void onCreate(@Nullable Bundle data) {
        super.onCreate(data);
        // deviceId and oemDeviceId stay null if the argument is missing or empty, or if parsing
        // returns null. deviceId is the text form of the camera id, e.g. 42 becomes "42".
        if (getArguments() != null) {
            String value = getArguments().getString("device_ipcamera_data");
            if (!TextUtils.isEmpty(value)) {
                cameraInfo = GsonUtil.jsonToBean(value, IPCameraBo.class);
                if (cameraInfo != null) {
                    oemDeviceId = cameraInfo.getOEMDeviceId();
                    cameraInfo.getCostStatus();
                    deviceId = String.valueOf(cameraInfo.getDeviceId());
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the screen to the loading state and reloads, so the list reflects
        // changes made elsewhere.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        requestPlans();
    }

    public final void requestPlans() {
        // The tag comes back as the event action, which handleEventSuccess and handleEventFailure
        // switch on.
        Map<String,String> map = new HashMap<>();
        map.put("deviceId",deviceId);
        map.put("tag", "get_camera_push_plan_action");
        SessionManager.getInstance().getDataCenter().getDefenseStore().getSecurityDeviceModule().getCameraPushPlans(map);
    }

    public final void setupPlanList() {
        planAdapter = new CameraPlanAdapter(planList,getActivity());
        // Draws a 1-unit divider between rows and also after the last row.
        planRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.colorD7D7D7).size(1).showLastDivider().build());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        planRecycler.setLayoutManager(mLayoutManager);
        planRecycler.setAdapter(planAdapter);
        planAdapter.setOnCheckedChangeListener(new CameraPlanAdapter.OnPlanSwitchListener() {
            @Override
            public void onPlanSwitched(CompoundButton view, boolean isChecked, int position) {
                // A request is sent only when the switch differs from the stored status, so calls
                // where the switch already matches send nothing.
                boolean currentStatus = "enable".equals(planList.get(position).getPlanStatus());
                if (isChecked != currentStatus) {
                    pushEnabled = isChecked;
                    checkedPosition = position;
                    NotificationPlanBean plan = planList.get(position);
                    plan.setDeviceId(plan.getDeviceId());
                    // The status changes before the server replies. handleEventFailure reverts it
                    // using pushEnabled and checkedPosition.
                    plan.setPlanStatus(isChecked ? "enable" : "disable");
                    // The request carries only the changed plan, wrapped in a one-element list.
                    ArrayList<NotificationPlanBean> newList = new ArrayList<>();
                    newList.add(plan);
                    Map<String,Object> map = new HashMap<>();
                    map.put("pushPlanList",newList);
                    map.put("tag","set_camera_push_plan_action");
                    SessionManager.getInstance().getDataCenter().getDefenseStore().getSecurityDeviceModule().setCameraPushPlans(map);
                }
            }
        });
        planAdapter.setOnItemClickListener(new CameraPlanAdapter.OnPlanItemListener() {
            @Override
            public void onPlanDelete(int position) {
                // Stored for the success handler, which removes this row once the server confirms.
                selectedPosition = position;
                Map<String,Object> map = new HashMap<>();
                map.put("tag","delete_camera_push_plan_action");
                map.put("deviceId",deviceId);

                ArrayList<String> idList = new ArrayList<>();
                idList.add(planList.get(position).getPlanID());
                map.put("planIdList",idList);
                showActivityLoading();
                SessionManager.getInstance().getDataCenter().getDefenseStore().getSecurityDeviceModule().deleteCameraPushPlans(map);
            }
            @Override
            public void onPlanItemClick(View view, int position) {
                // Only users with manage permission can open a plan. The plan is passed to the
                // details fragment as JSON.
                if (getActivity() != null && ConfigManager.getInstance().hasManagePermission()) {
                    String planData = GsonUtil.GsonString(planList.get(position));
                    ((BaseActivity) getActivity())
                            .addFragmentWithAnimation(PushPlanDetailsFragment.newInstance(deviceId, planData));
                }
            }
        });
    }

    /**
     * Returns true at the first plan whose status is exactly "enable". An empty list returns
     * false.
     */
    public final boolean hasEnabledPlan(List<NotificationPlanBean> plans) {
        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).getPlanStatus().equals("enable")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Broadcasts the combined state: with three plans and one enabled it posts "enable", and after
     * the last enabled plan is switched off or deleted it posts "disable".
     */
    public final void postPlanStatus() {
        EventSuccess event = new EventSuccess();
        event.setAction("refresh_plan_status");
        event.setData(hasEnabledPlan(planList) ? "enable" : "disable");
        event.postEvent();
    }

    /**
     * Hiding keeps the old text, and showing replaces it.
     */
    public final void setTipsVisible(boolean visible, String tipText) {
        tipsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tipsText.setText(tipText);
        }
    }

    public final void showRightTipsIfNeeded() {
        // The flag is stored per login name and defaults to true, so each user's first visit
        // triggers the tip. The click is posted to the view's queue instead of being run at once.
        showRightTips = (Boolean) preferences.getData("plan_Right_TIPSTOAST" + SessionManager.getInstance().getLoginName(), true);
        if (showRightTips) {
            titlebar.getRightIconView().post(new Runnable() {
                @Override
                public void run() {
                    titlebar.getRightIconView().performClick();
                }
            });
        }
    }

    /**
     * Builds the subscription URL from the camera id and opens it. This needs cameraInfo to be
     * non-null.
     */
    public final void verifyDeviceAccess() {
        String url = buildSubscriptionUrl(String.valueOf(cameraInfo.getDeviceId()));
        openSubscribeService(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A retry tap does nothing while the network is unavailable.
            case R.id.emptyLayout:
                if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    requestPlans();
                }
                break;
            case R.id.extraTipLayout:
                // noticeCode is set by refreshPlans: 101 means device notifications are off and
                // opens the schedule screen, and 102 means the service is inactive and opens the
                // subscription page. At 0 the tap does nothing.
                if (noticeCode == 101) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_ipcamera_data",
                            GsonUtil.GsonString(cameraInfo));
                    ActivityNavigator.startActivity(getActivity(), CameraScheduleActivity.class, bundle);
                } else if (noticeCode == 102) {
                    verifyDeviceAccess();
                }
                break;
            case R.id.removeIcon:
                tipsLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_right:
                // The first click for a user shows the tip and clears the flag. Later clicks check
                // the service, then the limit: with 10 plans already present, a toast replaces the
                // blank details fragment.
                showRightTips = (Boolean) preferences.getData("plan_Right_TIPSTOAST" + SessionManager.getInstance().getLoginName(), true);
                if (showRightTips && getActivity() != null) {
                    preferences.putData("plan_Right_TIPSTOAST" + SessionManager.getInstance().getLoginName(), false);
                    TipPopup tipDialog = new TipPopup(getActivity());
                    tipDialog.setAnchor(titlebar.getRightIconView());
                    tipDialog.setDirection(Placement.TipDirection.BOTTOM);
                    tipDialog.setText(getStringRes(R.string.AddPushPlanTip));
                    tipDialog.show();
                } else if (!ConfigManager.getInstance().isServiceActive(oemDeviceId)) {
                    verifyDeviceAccess();
                } else if (getActivity() != null) {
                    if (planList.size() >= 10) {
                        ((BaseActivity) getActivity()).showToast(false, getString(R.string.AddPushPlanPopUpTip));
                    } else {
                        ((BaseActivity) getActivity())
                                .addFragmentWithAnimation(PushPlanDetailsFragment.newInstance(deviceId,""));
                    }
                }
                break;
            // The left title icon only calls hideLoading here.
            case R.id.iv_left:
                hideLoading();
                break;
        }
    }

    /**
     * After hiding the tips, the list contents are replaced and one banner case is chosen. A
     * viewer without manage permission and with no enabled plan sees the empty view. Otherwise an
     * inactive service shows the 102 purchase tip, or disabled device push shows the 101 tip.
     */
    public final void refreshPlans(List<NotificationPlanBean> datas) {
        setTipsVisible(false, "");
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        planList.clear();
        // planList is the list passed to the adapter constructor. Clearing and refilling it keeps
        // that same object, which the handlers index by position.
        planList.addAll(datas);
        planAdapter.setPlans(datas);
        if (!ConfigManager.getInstance().hasManagePermission() && !hasEnabledPlan(planList)) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else if (!ConfigManager.getInstance().isServiceActive(oemDeviceId)) {
            noticeCode = 102;
            setTipsVisible(true, getStringRes(R.string.GotoPurchaseToStart));
        } else {
            // Any exception from the device lookup or its push config is swallowed, which leaves
            // the tips hidden.
            try {
                BaseDeviceBo deviceBean = findDeviceByOemId(oemDeviceId);
                if (deviceBean.getPushConfig() != null) {
                    boolean pushEnable = deviceBean.getPushConfig().isIsEnable();
                    if (!pushEnable) {
                        noticeCode = 101;
                        setTipsVisible(true, getStringRes(R.string.NotificationIsOff));
                    }
                }
            } catch (Exception e) {}
        }
    }
}
