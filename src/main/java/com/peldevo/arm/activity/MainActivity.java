/*
 * Runs the main screen: a radio group of four tab fragments plus a left drawer fragment, kept
 * alive by sending the task to the background rather than finishing. initData sets up push and
 * analytics, requests remote configs, schedules delayed startup work, builds the tabs and drawer,
 * and handles any notification-click intent; onNewIntent repeats the notification handling for
 * later intents. Background results arrive as EventSuccess actions in handleSuccess, which
 * rebuilds the device list, the out-of-service flags, the upgrade dot and the out-of-service
 * dialog. The devices field, the cached "myDevicesList" entry and several account preference keys
 * carry state between these steps.
 */
package com.peldevo.arm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.peldevo.arm.R;
import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.app.MyApplication;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.entity.NotifyClickParams;
import com.peldevo.arm.entity.PushInfo;
import com.peldevo.arm.entity.VideoInfo;
import com.peldevo.arm.view.LeftDrawerFragment;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.history.HistoryTabFragment;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.view.fragment.more.UserDevicesFragment;
import com.peldevo.arm.view.fragment.personalCenter.MineFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.DeviceUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.TabMarkEntity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HuaweiPushManager;
import unnamed.AutoConfigApi;
import unnamed.BuildEnvironment;
import unnamed.RgFragmentAdapter;
import unnamed.DialogBuilder;
import unnamed.FeatureSwitchManager;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ConfigManager;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.ActivityStack;

/**
 * Also receives extra radio-group checked events from RgFragmentAdapter through
 * onRgsExtraCheckedChanged, which setupFragments registers.
 */
public class MainActivity extends BaseMiddleActivity implements RgFragmentAdapter.OnRgsExtraCheckedChangedListener {

    /**
     * Intent extra key under which a serializable NotifyClickParams is read by handleNotifyIntent.
     */
    public static String openFragmentParamsKey = "open_fragment_params_stack";
    @BindView(R.id.drawer)
    public DrawerLayout drawer;
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.ivDeviceUpdatePoint)
    public ImageView ivDeviceUpdatePoint;
    @BindView(R.id.ivPushNoAccessPoint)
    public ImageView ivPushNoAccessPoint;
    /**
     * Rebuilt from the area repository on each refreshDevices call and then cached under
     * "myDevicesList".
     */
    public List<IPCameraBo> devices = new ArrayList<>();
    public RgFragmentAdapter pagerAdapter;
    /**
     * Set by openLeftDrawerWithGuard and consumed once in onDrawerOpened, where it triggers the
     * drawer guide event and is cleared.
     */
    public boolean needOpenLeftDrawerGuide;
    /**
     * Holds a notification click between handleNotifyIntent and handleNotifyClick; cleared after a
     * handled click or when nobody is logged in.
     */
    public NotifyClickParams pendingClickParams;
    /**
     * Computed in refreshDevices; refreshDevices leaves at most one of this and
     * subscribeOutOfService true, and checkOutOfServiceDialog picks the dialog text from them.
     */
    public boolean feeOutOfService;
    public boolean subscribeOutOfService;

    /**
     * These four are reused when onAttachFragment captured a re-attached instance, so
     * setupFragments only creates the missing ones.
     */
    public HomeFragment homeFragment;
    public HistoryTabFragment historyFragment;
    public UserDevicesFragment userDevicesFragment;
    public MineFragment mineFragment;
    /**
     * Created with the thread constructing the activity; carries the delayed push-token
     * registration, whose pending callback onDestroy removes.
     */
    public Handler handler = new Handler();
    /**
     * One tag per tab fragment, in the same order as the fragment list handed to
     * RgFragmentAdapter.
     */
    public List<String> tags = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPreferences().putData("IS_LOGIN_OR_REGISTER", false);
        if (CommonUtils.checkDeviceHuawei()) {
            HuaweiPushManager.getInstance(this).init();
        }
        // If building the user id throws, the catch still enables collection and sets the scheme
        // property, but no user id is set.
        try {
            if (!BuildEnvironment.isEnvironment("dev")) {
                FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
                FirebaseAnalytics.getInstance(this).setUserProperty("scheme", "Production");
                FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(SessionManager.getInstance().getAccountRepository().getUserInfo().getAccountId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
            FirebaseAnalytics.getInstance(this).setUserProperty("scheme", "Production");
        }
        // The result comes back as an EventSuccess with this action and is handled as local code 4
        // in handleSuccess.
        SessionManager.getInstance().getConfigRepository().requestClientConfigs("init_client_configs_action");

        // initDelayedStartup handles the launch intent before the drawer fragment exists, so a
        // drawer refresh from a click at cold start fails inside its try block while the rest of
        // that click still runs.
        initDelayedStartup();
        setupFragments();
        setupDrawer();
        refreshDeviceUpgradePoint();
        handleFromLoginIntent();

        HashMap<String, String> banERFirstOPenParames = new HashMap<>();
        banERFirstOPenParames.put("GuideType", "2");
        // The response is matched by the action string passed here.
        SessionManager.getInstance().getConfigRepository().requestBannerConfigs("init_banner_configs_action", banERFirstOPenParames);

        // Reported once per initData call, that is each time this activity is created.
        MetisEventReporter.reportDeviceErrorSync(null, "event_app_cold_launch_times", "APP冷启动次数", EVENT_LEVEL.INFO, "", "", false, false, false);
    }


    /**
     * A missing "from" extra counts as not coming from login, so the version check runs; only an
     * exact "login" skips it.
     */
    public final void handleFromLoginIntent() {
        String from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from) || !from.equals("login")) {
            this.requestAppVersionCheck();
        }
    }

    /**
     * The subscribe case wins over the fee case. The subscribe dialog shows while the
     * "subscribe_out_of_service" preference is true (default true); showing any dialog sets it
     * false and refreshDevices sets it true again once every device is in service. The fee case
     * shows when the current time passes the stored timestamp, which defaults to 0, so it shows on
     * first check.
     */
    public final void checkOutOfServiceDialog() {

        if (((Boolean) getAccountPreferences().getData("subscribe_out_of_service", true)) && subscribeOutOfService) {
            showOutOfServiceDialog(getString(R.string.about_outofservice), getString(R.string.about_outofsubcribe_service));
        } else if (feeOutOfService) {
            long timeBefore = (long) getAccountPreferences().getData("fee_out_of_service", 0l);
            long timeNow = System.currentTimeMillis();
            // After a fee dialog at time T, showOutOfServiceDialog stores T + 86,400,000, so this
            // stays false until a day later.
            if (timeNow - timeBefore > 0) {
                showOutOfServiceDialog(getString(R.string.about_outofservice_rest), getString(R.string.about_outofpay_service));
            }
        }
    }

    /**
     * The flag is stored before opening so the drawer listener sees it in onDrawerOpened.
     */
    public void openLeftDrawerWithGuard(boolean isNeedGuide) {
        this.needOpenLeftDrawerGuide = isNeedGuide;
        if (null != drawer)
            drawer.openDrawer(GravityCompat.START);
    }

    public void openLeftDrawer() {
        openLeftDrawerWithGuard(false);
    }

    public void closeLeftDrawer() {
        if (null != drawer)
            drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Sends isAutoUpload 0 for this account and phone device id; both outcomes are only logged.
     * Called for the "auto_log_update" action.
     */
    public void setLogAutoUploadFlag() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.clear();
        parameters.put("accountId",
                SessionManager.getInstance().getAccount().getAccountId());
        parameters.put("isAutoUpload", 0);
        parameters.put("phoneDeviceId", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        AutoConfigApi.setAutoConfig(parameters, new OnSetAutoConfigCallBack() {
            @Override
            public void setAutoConfigSuccess(boolean b) {
                Logger2.info("================设置日志自动上传flag==Success==>",
                        b);
            }

            @Override
            public void setAutoConfigError(String msg) {
                Logger2.info("================设置日志自动上传flag==Failed==>",
                        msg);
            }
        });
    }

    /**
     * Writes its throttle preferences before building the dialog, so the next
     * checkOutOfServiceDialog call already sees them. The dialog is not cancelable, so only the
     * left, close and buy buttons dismiss it.
     */
    public final void showOutOfServiceDialog(String tips, String content) {
        getAccountPreferences().putData("subscribe_out_of_service", false);
        if (feeOutOfService) {
            // remind again one day later
            getAccountPreferences().putData("fee_out_of_service", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        }
        DialogBuilder dialogBuilder = new DialogBuilder(MainActivity.this);
        dialogBuilder.setTitle(tips);
        dialogBuilder.setIconResource(2131558935);
        dialogBuilder.setContent(content);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setPositiveButton(getResources().getString(R.string.about_out_dialog_buy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscription page before dismissing, so the dialog is dismissed in
                // either order of outcomes of the page launch.
                openSubscriptionPage(getSubscriptionUrl());
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Posts the action that handleSuccess maps to code 6, which marks the guide as finished and
     * may show the out-of-service dialog.
     */
    public final void postNotifyAfterGuideEventImpl() {
        EventSuccess eventSuccess = EventSuccess.newInstance();
        eventSuccess.setAction("notify_after_guide_action");
        eventSuccess.postEvent();
    }

    public final void postGuideViewForDrawerEventImpl() {
        EventSuccess eventSuccess = EventSuccess.newInstance();
        eventSuccess.setAction("guide_view_for_drawer_action");
        eventSuccess.postEvent();
    }

    /**
     * With no current account id every push is accepted. Otherwise a push without an account id is
     * rejected and one with an id must match exactly; for example "42" against current "42" passes
     * and "41" fails.
     */
    public final boolean isPushForCurrentAccount(PushInfo pushInfo) {
        String accountIdInfo = pushInfo.getMsgAccountId() + "---" + SessionManager.getInstance().getAccount().getAccountId();
        if (TextUtils.isEmpty((SessionManager.getInstance().getAccount().getAccountId()))) {
            return true;
        }
        if (TextUtils.isEmpty(pushInfo.getMsgAccountId())) {
            return false;
        } else {
            return pushInfo.getMsgAccountId().equals(SessionManager.getInstance().getAccount().getAccountId());
        }
    }

    /**
     * Token registration waits 2000 ms on the shared handler; the launch intent, the auto-upload
     * query and the test-record chain start right away.
     */
    public final void initDelayedStartup() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPushTokenImpl();
            }
        }, 2000);

        handleNotifyIntent(getIntent());

        queryAutoUploadConfig();

        scheduleTestRecordImpl(0);
    }

    /**
     * A click is dropped when there is nothing pending or nobody is logged in. Early returns after
     * this point leave pendingClickParams set; onNewIntent clears it before handling the next
     * intent.
     */
    public final void handleNotifyClick() {
        if (pendingClickParams == null || !SessionManager.getInstance().isLoggedIn()) {
            pendingClickParams = null;
            return;
        }

        // The click's JSON payload is parsed into a PushInfo; a payload that does not parse ends
        // handling here.
        PushInfo pushInfo = BeanParser.getBeanFromJson(pendingClickParams.getJsonData(), PushInfo.class);
        if (pushInfo == null) {
            return;
        } else {
            if (!isPushForCurrentAccount(pushInfo)) {
                return;
            }
        }
        boolean isExist = false;
        int type = pendingClickParams.getType();
        // 1: open the alarm video, 2: switch to the pushed area, 3: the pushed area was removed
        switch (type) {
            case 1:
                PushInfo.MsgInfo msgInfo = pushInfo.getMsgInfo();
                if (msgInfo == null) {
                    return;
                }

                VideoInfo videoInfo = msgInfo.getVideoInfo();
                String notificationId = msgInfo.getNotificationId();
                IMetisInfoMsg metisMsg = new IMetisInfoMsg();
                metisMsg.setNotificationId(notificationId);
                MetisEventReporter.reportDeviceMessage(null,
                        "event_click_notification_times", "点击推送进入APP的次数", EVENT_LEVEL.INFO, metisMsg, "", "", false, false);

                // Builds the same record shape as a history item, so the player receives it under
                // "history_item_data" as Gson JSON.
                SocketEventBase socketEventBase = new SocketEventBase();

                //设备推送消息ID
                socketEventBase.setNotificationId(msgInfo.getNotificationId());
                //设备推送展示数据
                HistoryNotificationDataBean notificationData = new HistoryNotificationDataBean();

                notificationData.setCostStatus(videoInfo.getCostStatus());
                notificationData.setAlarmBeginLocalTime(videoInfo.getAlarmBeginLocalTime());
                notificationData.setAlarmEndLocalTime(videoInfo.getAlarmEndLocalTime());

                notificationData.setOEMDeviceId(videoInfo.getOemDeviceId());
                notificationData.setOEMName(videoInfo.getOem());
                notificationData.setOEMPin(msgInfo.getOemPin());
                // An encryption flag of 0 selects "filename"; any other value selects "ezvizurl".
                notificationData.setPicNameType(pushInfo.getMsgInfo().getIsEncryption() == 0 ? "filename" : "ezvizurl");
                notificationData.setChannel(videoInfo.getChannel());
                notificationData.setLocation(videoInfo.getDeviceLocation());
                notificationData.setDeviceId(videoInfo.getDeviceId());
                notificationData.setPicName(msgInfo.getImageUrl());
                notificationData.setEndTime(videoInfo.getEndTime());
                notificationData.setVideoSource(videoInfo.getVideoSource());
                notificationData.setVideoSourceStatus(videoInfo.isVideoSourceStatus());
                notificationData.setAreaId(videoInfo.getAreaId());

                socketEventBase.setNotificationData(notificationData);

                Bundle bundle = new Bundle();
                bundle.putString("history_item_data", GsonUtil.GsonString(socketEventBase));

                Intent videoPayActivity = new Intent(this, LocalMediaPlayerActivity.class);
                // NEW_TASK is added to the player intent before it is started.
                videoPayActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoPayActivity.putExtras(bundle);
                startActivity(videoPayActivity);
                break;
            case 2:
                // Ids are compared as strings on both sides; an area id of 15 becomes "15" through
                // both String.valueOf and "" + id.
                String pushedAreaId = String.valueOf(pushInfo.getMsgAreaId());
                List<DefenseArea> localAreas = SessionManager.getInstance().getAreaRepository().getAreaList();
                for (DefenseArea areaInfo : localAreas) {
                    if (("" + areaInfo.getAreaId()).equals(pushedAreaId)) {
                        isExist = true;
                        break;
                    }
                }
                // Switches only when the pushed area exists locally and differs from the current
                // one; otherwise the click does nothing further.
                if (!SessionManager.getInstance().getAreaId().equals(pushedAreaId) && isExist) {
                    SessionManager.getInstance().setAreaId(pushedAreaId);
                    // Finds the same position again to store the selected index; a failing drawer
                    // refresh is caught and the loop keeps looking, though no later entry has the
                    // same id.
                    for (int m = 0; m < localAreas.size(); m++) {
                        if (("" + localAreas.get(m).getAreaId()).equals(pushedAreaId)) {
                            try {
                                SessionManager.getInstance().setSelectedAreaIndex(m);
                                ((LeftDrawerFragment) findFragmentByTag(LeftDrawerFragment.class.getName())).refreshAdapter();
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // After the switch, home data is reloaded, the activity stack is cleared and
                    // the first tab is selected so the user lands on the new area's home view.
                    refreshHomeData();
                    ActivityStack.getInstance().clear();
                    selectTab(0);
                }
                break;
            case 3:
                String newAreaId = String.valueOf(pushInfo.getMsgAreaId());
                // Acts only when the removed area is the one currently selected; a removal of
                // another area is ignored here.
                if (SessionManager.getInstance().getAreaId().equals(newAreaId)) {
                    try {
                        List<DefenseArea> areaList = SessionManager.getInstance().getAreaRepository().getAreaList();
                        int indexToRemove = -1;
                        for (int i = 0; i < areaList.size(); i++) {
                            if (("" + areaList.get(i).getAreaId()).equals(newAreaId)) {
                                indexToRemove = i;
                                break;
                            }
                        }
                        // Removes the entry from the list getAreaList returns, then selects index
                        // 0.
                        if (indexToRemove > -1) {
                            SessionManager.getInstance().getAreaRepository().getAreaList().remove(indexToRemove);
                        }
                        SessionManager.getInstance().setSelectedAreaIndex(0);
                        LeftDrawerFragment leftDrawerFragment = (LeftDrawerFragment) findFragmentByTag(LeftDrawerFragment.class.getName());
                        leftDrawerFragment.refreshAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshHomeData();
                    ActivityStack.getInstance().clear();
                    selectTab(0);
                }
                break;
        }
        pendingClickParams = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // MyApplication.enabled works as a one-shot switch: when set, it is cleared and the
        // intent's "Switch_TAb_INDEX" extra (default 0) picks the tab, skipping notification
        // handling.
        if (MyApplication.enabled) {
            MyApplication.enabled = false;
            if (intent != null) {
                int switchTabIndex = intent.getExtras().getInt("Switch_TAb_INDEX", 0);
                selectTab(switchTabIndex);
                return;
            }
        }

        // getIntent() is not replaced here, so methods that read getIntent() still see the launch
        // intent; only this new intent is checked for a click.
        pendingClickParams = null;
        handleNotifyIntent(intent);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Stops the 2000 ms token registration from running after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Keeps only the first attached instance of each tab type, so fragments re-attached by the
        // fragment manager are reused instead of duplicated by setupFragments.
        if (null == homeFragment && fragment instanceof HomeFragment) {
            this.homeFragment = (HomeFragment) fragment;
        }
        if (null == historyFragment && fragment instanceof HistoryTabFragment) {
            this.historyFragment = (HistoryTabFragment) fragment;
        }
        if (null == userDevicesFragment && fragment instanceof UserDevicesFragment) {
            this.userDevicesFragment = (UserDevicesFragment) fragment;
        }
        if (null == mineFragment && fragment instanceof MineFragment) {
            this.mineFragment = (MineFragment) fragment;
        }
    }

    /**
     * One-way: once shouldShowRedIcon is true, the preference is set false and the dot hidden;
     * nothing in this class turns it back on except setupFragments on devices without GMS.
     */
    public void updatePushAccessPoint() {
        if (shouldShowRedIcon()) {
            preferencesManager.putData("google_gsm_notification_show_red_icon", false);
            ivPushNoAccessPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleFailure(EventFailure eventFailure) {
        super.handleFailure(eventFailure);
    }

    /**
     * Action strings map to local codes first; an unknown action stays -1 and matches no case in
     * the second switch.
     */
    @Override
    public void handleSuccess(EventSuccess eventSuccess) {
        super.handleSuccess(eventSuccess);
        int action = -1;
        String eventAction = eventSuccess.getAction();
        // Event action strings are first mapped to local codes.
        switch (eventAction) {
            case "get_devices":
                action = 0;
                break;
            case "app_get_log_status":
                action = 1;
                break;
            case "auto_log_update":
                action = 2;
                break;
            case "firmware_upgrade_successfully_action":
                action = 3;
                break;
            case "init_client_configs_action":
                action = 4;
                break;
            case "refactor_home_view_and_data_action":
                action = 5;
                break;
            case "notify_after_guide_action":
                action = 6;
                break;
            default:
                break;
        }
        switch (action) {
            case 0:
                refreshDevices();
                // The dialog is checked only after the guide has finished, which code 6 records in
                // "about_out_of_service_from_guide".
                if (((Boolean) getAccountPreferences().getData("about_out_of_service_from_guide", false))) {
                    checkOutOfServiceDialog();
                }
                refreshDeviceUpgradePoint();
                break;
            case 1:
                // Reached when queryAutoUploadConfig received true from the server.
                FeatureSwitchManager.getInstance().setAutoUploadEnabled(true);
                break;
            case 2:
                setLogAutoUploadFlag();
                break;
            case 3:
                refreshDeviceUpgradePoint();
                break;
            case 4:
                List<TabMarkEntity> tabMarkEntityList = SessionManager.getInstance().getConfigRepository().getTabMarks();
                // Tab marks are written back only when the repository returned a non-empty list.
                if (null != tabMarkEntityList && tabMarkEntityList.size() > 0) {
                    SessionManager.getInstance().getConfigRepository().updateTabMarks(tabMarkEntityList);
                }
                break;
            case 5:
                // Another home was chosen: its devices are loaded, and the tabs follow "get_devices".
                HashMap<String, String> params = new HashMap<>();
                params.put("areaId", SessionManager.getInstance().getAreaId());
                SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getAllDeviceInfo(params, "get_devices");
                break;
            case 6:
                if (getAccountPreferences() != null) {
                    getAccountPreferences().putData("about_out_of_service_from_guide", true);
                    // Relies on the list refreshDevices cached; with no cached devices the dialog
                    // is skipped until the next "get_devices".
                    List<IPCameraBo> devicesList = (List<IPCameraBo>) readFromCache("myDevicesList");
                    if (devicesList != null && devicesList.size() > 0) {
                        checkOutOfServiceDialog();
                    }
                }
                break;
        }
    }

    public void selectTab(int index) {
        if (null == rg) {
            return;
        }
        // An out-of-range index yields null from getChildAt, which fails the instanceof check, so
        // nothing is selected.
        View childAt = rg.getChildAt(index);
        if (childAt instanceof RadioButton) {
            RadioButton rb = (RadioButton) rg.getChildAt(index);
            rb.setChecked(true);
        }
    }

    /**
     * When device upgrades are turned off in config, the dot is hidden and the cache is not read.
     */
    public final void refreshDeviceUpgradePoint() {
        if (!ConfigManager.getInstance().isDeviceUpgradeEnabled()) {
            if (null != ivDeviceUpdatePoint)
                ivDeviceUpdatePoint.setVisibility(View.GONE);
            return;
        }
        updateDeviceUpgradePoint();
    }

    public final void updateDeviceUpgradePoint() {
        List<IPCameraBo> devices;
        boolean isHaveNewPoint = false;
        try {
            // The dot becomes visible if any cached device has needUpgrade equal to 1.
            devices = Paper.book(getBookKey()).read("myDevicesList");
            if (devices != null) {
                if (null != ivDeviceUpdatePoint) {
                    for (int i = 0, len = devices.size(); i < len; i++) {
                        if (devices.get(i).getNeedUpgrade() == 1) {
                            isHaveNewPoint = true;
                            break;
                        }
                    }
                    ivDeviceUpdatePoint.setVisibility(isHaveNewPoint ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            // On an exception the dot shows whatever the scan found so far, which is hidden when
            // the read itself failed.
            ivDeviceUpdatePoint.setVisibility(isHaveNewPoint ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears both flags first so a device list with every device in service, or an empty one,
     * leaves them false.
     */
    public final void refreshDevices() {
        devices.clear();
        subscribeOutOfService = false;
        feeOutOfService = false;
        for (IPCameraBo deviceBo : SessionManager.getInstance().getAreaRepository().getDefenseAreaBo().getIpcameraBos()) {
            // Both flags are cleared before this loop and set only inside it. The last device
            // whose cost status is not 2 decides the pair. For
            // example, status 1 then 0 gives subscribe true and fee false, while 0 then 1 gives
            // subscribe false and fee true.
            devices.add(deviceBo);
            int costStatus = deviceBo.getCostStatus();
            // cost status 2 counts as in service
            if (costStatus != 2) {
                feeOutOfService = true;
                if (costStatus == 0) {
                    subscribeOutOfService = true;
                    feeOutOfService = false;
                } else {
                    subscribeOutOfService = false;
                }
            }
        }
        // When no device is out of service the subscribe dialog is re-armed, so it can show again
        // after a later lapse.
        if (!subscribeOutOfService && !feeOutOfService) {
            getAccountPreferences().putData("subscribe_out_of_service", true);
        }
        // The cache is written only with a non-empty book key, and "isFirstLoading" is cleared
        // only once at least one device exists.
        if (!TextUtils.isEmpty(getBookKey())) {
            saveToCache("myDevicesList", devices);
            if (devices.size() > 0) {
                preferencesManager.putData("isFirstLoading", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so the activity and its fragments
        // stay alive.
        moveTaskToBack(false);
    }

    @Override
    public void onRgsExtraCheckedChanged(RadioGroup radioGroup, int i, int checkedId) {
        // Only a checkedId of 2 has an effect here: it recomputes the upgrade dot.
        switch (checkedId) {
            case 2:
                refreshDeviceUpgradePoint();
                break;
        }
    }

    public final void setupFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        if (null == homeFragment) {
            homeFragment = new HomeFragment();
        }
        if (null == historyFragment) {
            historyFragment = HistoryTabFragment.newInstance();
        }
        if (null == userDevicesFragment) {
            userDevicesFragment = new UserDevicesFragment();
        }
        if (null == mineFragment) {
            mineFragment = new MineFragment();
        }
        // The list order must match the tags order below; both are handed to RgFragmentAdapter
        // together.
        fragments.add(homeFragment);
        fragments.add(historyFragment);
        fragments.add(userDevicesFragment);
        fragments.add(mineFragment);
        tags.clear();
        tags.add("tag_home");
        tags.add("tag_event");
        tags.add("tag_device");
        tags.add("tag_mine");
        pagerAdapter = new RgFragmentAdapter(getSupportFragmentManager(), fragments, R.id.fl_fragment_container, rg, tags);
        pagerAdapter.setOnRgsExtraCheckedChangedListener(this);
        // A language-change launch opens tab 3; only other launches may open the log panel when
        // the "switch_log_panel" preference is on.
        if ("change_language_mark_value".equals(getIntent().getStringExtra("change_language_mark"))) {
            selectTab(3);
        } else {
            if ((Boolean) preferencesManager.getData("switch_log_panel", false)) {
                openLogPanel();
            }
        }
        // On devices reported as non-GMS the push dot starts visible, and updatePushAccessPoint
        // can later hide it.
        if (isNonGmsDevice()) {
            //显示推送
            ivPushNoAccessPoint.setVisibility(View.VISIBLE);
        }
    }

    public final void setupDrawer() {
        replaceFragmentInContainer(R.id.drawer_left, LeftDrawerFragment.newInstance());
        // Starts locked closed so it cannot be swiped open; it opens only through
        // openLeftDrawerWithGuard.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Unlocked while open so it can be swiped shut, and locked again in
                // onDrawerClosed.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (MainActivity.this.needOpenLeftDrawerGuide) {
                    MainActivity.this.needOpenLeftDrawerGuide = false;
                    MainActivity.this.postGuideViewForDrawerEventImpl();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (null != getAccountPreferences()) {
                    // The preference is reset before posting, so a guide-driven close posts the
                    // after-guide event only once.
                    if (((Boolean) getAccountPreferences().getData("close_left_drawer_is_from_guide", false))) {
                        getAccountPreferences().putData("close_left_drawer_is_from_guide", false);
                        MainActivity.this.postNotifyAfterGuideEventImpl();
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    public final void handleNotifyIntent(Intent intent) {
        // A null extra keeps the current pending value, which onNewIntent has already cleared;
        // handleNotifyClick then clears it if still null.
        NotifyClickParams params = (NotifyClickParams) intent.getSerializableExtra(openFragmentParamsKey);
        if (params != null) {
            pendingClickParams = params;
        }
        handleNotifyClick();
    }

    /**
     * Skipped when logged out. A true result posts "app_get_log_status", which handleSuccess turns
     * into enabling auto upload; false or an error is only logged.
     */
    public final void queryAutoUploadConfig() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.clear();
        parameters.put("accountId", SessionManager.getInstance().getAccount().getAccountId());
        parameters.put("phoneDeviceId", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        AutoConfigApi.getAutoConfig(parameters, new OnGetAutoConfigCallBack() {
            @Override
            public void getAutoConfigSuccess(boolean b) {
                Logger2.info("============  ====查询日志自动上传flag==Success==>",
                        b);
                if (b) {
                    EventSuccess eventSuccess = EventSuccess.newInstance();
                    eventSuccess.setAction("app_get_log_status");
                    eventSuccess.postEvent();
                }
            }

            @Override
            public void getAutoConfigError(String errorMsg) {
                Logger2.info("================查询日志自动上传flag==Failed==>",
                        errorMsg);
            }
        });
    }

    /**
     * Runs at most two reports, each 2000 ms after the previous one: index 0 at about 2 s, index 1
     * at about 4 s, and index 2 returns. Missing account preferences stop the chain.
     */
    public final void scheduleTestRecordImpl(int index) {
        int maxCount = 2;

        if (index >= maxCount) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getAccountPreferences() != null) {
                    // The stored counter increments on every report and persists across launches;
                    // a fresh install reports 0 and 1 and stores 2, and the next launch reports 2
                    // and 3.
                    int imetisTestRecord = (int) getAccountPreferences().getData("imetis_test_record", 0);
                    if (imetisTestRecord == 0) {//全局的第一次统计

                        IPCameraBo device = new IPCameraBo();
                        device.setOEM("");
                        device.setOEMDeviceId("");
                        device.setDeviceVersion("");
                        device.setModel("");

                        MetisEventReporter.reportDeviceMessage(device, "event_test_index_times",
                                "初次统计Android测试统计索引:" + imetisTestRecord, EVENT_LEVEL.INFO, null, "", "", false, false);
                    } else {
                        MetisEventReporter.reportDeviceMessage(null, "event_test_index_times",
                                "Android测试统计索引:" + imetisTestRecord, EVENT_LEVEL.INFO, null, "", "", false, false);
                    }
                    getAccountPreferences().putData("imetis_test_record", ++imetisTestRecord);
                    scheduleTestRecordImpl(index + 1);
                }
            }
        }, 2000);
    }

    public final void registerPushTokenImpl() {
        // HMS is used when the stored switch says so, or is forced and persisted on Huawei devices
        // without Google Play Services; otherwise FCM.
        boolean isHuaWei = (boolean) getAccountPreferences().getData("switch_push_hms_checked", false);
        if (CommonUtils.checkDeviceHuawei() && !LocationUtils.isGooglePlayServiceAvailable(this)) {
            isHuaWei = true;
            getAccountPreferences().putData("switch_push_hms_checked", true);
        }
        // Uploads the stored token for the chosen service, or an empty string when none is stored.
        SessionManager.getInstance().getAccountRepository().uploadPushToken((String) preferencesManager.getData(isHuaWei ? "hms_token" : "fcm_token", ""), isHuaWei ? "hms" : "fcm");
        //判断通知授权情况，如果不是传递intent的跳转,则通知服务端
        String changeLanguageMark = getIntent().getStringExtra("change_language_mark");
        // Reads the launch intent, so a language-change launch skips the notification status
        // report.
        if (!"change_language_mark_value".equals(changeLanguageMark)) {
            SessionManager.getInstance().getAccountRepository().reportNotificationStatus(NotificationHelper.areNotificationsEnabled(this));
        }
    }

}
