/*
 * Hosts the app's main screen, a sliding pane with a side drawer menu over a fragment container. A
 * launch without a "from" extra shows a splash, requests announcements and runtime permissions,
 * and continues in onPermissionResult. From there checkLoginState checks the stored authorization
 * and token expiry, then fetches account info. Network results come back through handleSuccess and
 * handleFailure keyed by action strings, and each step triggers the next: token refresh, then
 * account info, then initMainContent, which sets per-user preferences, wires the drawer, shows
 * HomeFragment and opens pending push notifications. Notification parameters that arrive through
 * onNewIntent wait in pendingNotifications until a session is authorized. When the app returns
 * from the background, gesture or fingerprint verification is required again.
 */
package com.peldevo.arm.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.engine.GlideException;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.GuideActivity;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.entity.LoginDeviceEntity;
import com.peldevo.arm.entity.NotifyClickParams;
import com.peldevo.arm.entity.PushInfo;
import com.peldevo.arm.entity.VideoInfo;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.BaseVideoFragment;
import com.peldevo.arm.view.fragment.account.SettingFragment;
import com.peldevo.arm.view.fragment.adddevice.SetDeiceLocalNameFragment;
import com.peldevo.arm.view.fragment.adddevice.SyncWifiFragment;
import com.peldevo.arm.view.fragment.camera.OblatixMediaPlayerFragment;
import com.peldevo.arm.view.fragment.camera.OblatixRecordPlayerFragment;
import com.peldevo.arm.view.fragment.camera.LocalMediaPlayerFragment;
import com.peldevo.arm.view.fragment.homePage.HomeCameraFragment;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.view.fragment.more.AboutFragment;
import com.peldevo.arm.view.fragment.more.FamilyMemberFragment;
import com.peldevo.arm.view.fragment.more.FeedbackFragment;
import com.peldevo.arm.view.fragment.more.SecurityCenterFragment;
import com.peldevo.arm.view.fragment.more.SubUserUpdateFragment;
import com.peldevo.arm.view.fragment.more.UserDevicesFragment;
import com.peldevo.arm.view.fragment.operation.SplashFragment;
import com.peldevo.arm.view.fragment.operation.VerifyFragment;
import com.peldevo.arm.widget.SuperSlidingPaneLayout;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.AnnouncementBean;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.GetLogInfoBean;
import com.peldevo.getway.entity.User;
import com.peldevo.getway.provider.ServerParams;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.ConfigManager;
import unnamed.DataSource;
import unnamed.DialogBuilder;
import unnamed.DialogManager;
import unnamed.PermissionResultListener;
import unnamed.ImageLoader2;
import unnamed.ImageRequestListener;
import unnamed.ImageRequestOptions;
import unnamed.RequestBuilder;
import unnamed.SessionManager;
import unnamed.Target;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * Implements the drawer click handler and the permission callback that checkPermissions in
 * initData reports to.
 */
public class SlidingMainActivity extends BaseActivity implements
        View.OnClickListener, PermissionResultListener{
    /**
     * Camera list that saveDevicesList fills from the area repository and reloadDevices rereads
     * from Paper storage; reloadDevices replaces the list instance, so outside references to it
     * can go stale.
     */
    public List<IPCameraBo> devicesList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sliding_main;
    }
    /**
     * getCurrentFragment looks up this same R.id.main_content, so both must name the same
     * container.
     */
    @Override
    public int getContainerId() {
        return R.id.main_content;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the announcement and version-check handlers read and write flags such as
        // app_update_dialog_show in this config store.
        SessionManager.getInstance().getConfigStore().loadConfig(new HashMap<>());

        slidingPaneLayout= (SuperSlidingPaneLayout) findViewById(R.id.swipe_container);
        // App-wide preferences; the per-user preferences in userPrefs exist only after
        // initMainContent knows the account id.
        appPrefs = SharedPreferencesManager.getInstance (this);

        String value = getIntent().getStringExtra ("from");
        // A missing or empty "from" extra means a fresh launch with splash, announcements and
        // permission checks; any non-empty value goes straight to initMainContent, which reads the
        // account id from the current session.
        if (TextUtils.isEmpty (value)) {
            requestAnnouncements ();
            // The outcome arrives in onPermissionResult, which decides whether to verify, check
            // login state or finish.
            checkPermissions (this, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            // The splash stays in place while the permission result, login check and account fetch
            // run; get_login_info_action success later replaces it through initMainContent.
            replaceFragment (new SplashFragment ());
        } else {
            initMainContent ();
        }
        RelativeLayout titleBar = findViewById (R.id.title);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void handleFailure(EventFailure failure) {
        // Builds the message from the latest login device info. The two locale branches pass the
        // same time and device values to check_in_usual_device in opposite order. With no device
        // info or an empty login time the message stays empty, yet the dialog still opens with the
        // verify action, whose OK button logs out.
        if(failure.getCode() == 74015){
            LoginDeviceEntity loginDeviceEntity = failure.getLatestDeviceInfo ();
            String showMsg = "";
            if (isChineseLocale (this)) {
                if(null != loginDeviceEntity && !TextUtils.isEmpty (loginDeviceEntity.getLatestLoginTime ())){

                    String data2String = CommonUtils.getDate2String (CommonUtils.getStartTimeFromData (loginDeviceEntity.getLatestLoginTime ()));
                    showMsg = String.format (getResources ().getString (R.string.check_in_usual_device), data2String, loginDeviceEntity.getLatestDevice ());
                }
            } else {
                if(null != loginDeviceEntity && !TextUtils.isEmpty (loginDeviceEntity.getLatestLoginTime ())) {
                    String data2String = CommonUtils.getDate2String (CommonUtils.getStartTimeFromData (loginDeviceEntity.getLatestLoginTime ()));
                    showMsg = String.format (getResources ().getString (R.string.check_in_usual_device), loginDeviceEntity.getLatestDevice(), data2String);
                }
            }
            showAlertDialog (showMsg, "verify");
            return;
        }
        // Opens the area-removed dialog with the removeArea action and skips the action switch
        // below.
        if(failure.getCode()==74101){
            showAlertDialog (getString (R.string.string_default_area_remove), "removeArea");
            return;
        }
        // These two codes share one generic toast and skip the action switch.
        if (failure.getCode()==74999||failure.getCode()==73999){
            ToastUtils.showMessage (getString (R.string.string_something_wrong));
            return;
        }

        // Code 74111 returns before the action switch.
        if(failure.getCode()==74111){
            Map<String, String> params = new HashMap<>();
            String tag = "defense_default_area_info_action_";
            params.put("tag", tag);
            return;
        }

        // Every other failure is handled by the action string of the request that failed.
        switch (failure.getAction()) {
            case "get_login_info_action":
                dismissLoadingDialog ();
                // A failed account-info fetch ends the session and sends the user to login; finish
                // removes this activity so back cannot return to it.
                SessionManager.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case "geo_checkflag_action":
                // Records the flag as true even though the geofence check request failed.
                appPrefs.putData("geofence_check_flag", true);
                break;
            case "check_app_version_action":
                dismissLoadingDialog ();
                break;
            case "download_history_clip_action":
                showToast(false, failure.getErrorMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Opens one player fragment for each pending notification, but only when a session is
     * authorized; otherwise the list is kept for a later call, such as the one in initMainContent.
     * With fromClick false each entry becomes a recorded-clip event for
     * OblatixRecordPlayerFragment, and with true a camera object for OblatixMediaPlayerFragment. A
     * payload that fails to parse returns at once, so the list is not cleared and fragments
     * already opened in the loop stay open.
     */
    public final void handleNotification(boolean fromClick){
        if(pendingNotifications.size()>0&& SessionManager.getInstance().hasAuthorization()){
            for (NotifyClickParams params : pendingNotifications) {
                if(!fromClick){
                    PushInfo pushInfo = BeanParser.getBeanFromJson (params.getJsonData(), PushInfo.class);
                    if(pushInfo==null){
                        return;
                    }
                    PushInfo.MsgInfo msgInfo = pushInfo.getMsgInfo ();
                    VideoInfo videoInfo = msgInfo.getVideoInfo ();
                    SocketEventBase eventBase = new SocketEventBase();
                    eventBase.setNotificationId(msgInfo.getNotificationId());
                    HistoryNotificationDataBean data = new HistoryNotificationDataBean();
                    data.setCostStatus(videoInfo.getCostStatus());
                    data.setAlarmBeginLocalTime(videoInfo.getAlarmBeginLocalTime());
                    data.setAlarmEndLocalTime(videoInfo.getAlarmEndLocalTime());
                    data.setOEMDeviceId(videoInfo.getOemDeviceId());
                    data.setOEMName(videoInfo.getOem());
                    data.setOEMPin(msgInfo.getOemPin());
                    // The picture-name type depends on the encryption flag: any nonzero value
                    // selects the first literal, zero selects "filename".
                    data.setPicNameType(pushInfo.getMsgInfo().getIsEncryption() != 0
                            ? "ezvizurl" : "filename");
                    data.setChannel(videoInfo.getChannel());
                    data.setLocation(videoInfo.getDeviceLocation());
                    data.setDeviceId(videoInfo.getDeviceId());
                    data.setPicName(msgInfo.getImageUrl());
                    data.setEndTime(videoInfo.getEndTime());
                    data.setVideoSource(videoInfo.getVideoSource());
                    data.setVideoSourceStatus(videoInfo.isVideoSourceStatus());
                    eventBase.setNotificationData(data);
                    // The event travels to the fragment as a JSON string made by GsonUtil.
                    addFragmentWithAnimation(OblatixRecordPlayerFragment.newInstance(GsonUtil.GsonString(eventBase)));
                }else{
                    PushInfo pushInfo = BeanParser.getBeanFromJson (params.getJsonData(), PushInfo.class);
                    if(pushInfo==null){
                        return;
                    }
                    PushInfo.MsgInfo msgInfo = pushInfo.getMsgInfo ();
                    VideoInfo videoInfo = msgInfo.getVideoInfo ();
                    IPCameraBo ipCameraBo = new IPCameraBo();
                    ipCameraBo.setOEMDeviceId(videoInfo.getOemDeviceId());
                    ipCameraBo.setOEM(videoInfo.getOem());
                    ipCameraBo.setOEMPin(msgInfo.getOemPin());
                    ipCameraBo.setPicNameType(pushInfo.getMsgInfo().getIsEncryption() != 0
                            ? "ezvizurl" : "filename");
                    ipCameraBo.setChannelNo(videoInfo.getChannel());
                    ipCameraBo.setLocation(videoInfo.getDeviceLocation());
                    // Integer.parseInt throws NumberFormatException when the pushed device id is
                    // not numeric, which ends the loop before the list is cleared.
                    ipCameraBo.setDeviceID(Integer.parseInt(videoInfo.getDeviceId()));
                    ipCameraBo.setPicUrl(msgInfo.getImageUrl());
                    ipCameraBo.setLocation(pushInfo.getMsgInfo().getVideoInfo().getDeviceLocation());
                    ipCameraBo.setModel("C3A");
                    ipCameraBo.setPicInfo(null);
                    ipCameraBo.setConnectionState("inuse");
                    ipCameraBo.setEncrypt(pushInfo.getMsgInfo().getIsEncryption()!=0);
                    // The camera object is passed as JSON, with "0" as the second argument.
                    addFragmentWithAnimation(OblatixMediaPlayerFragment.newInstance(BeanParser.getBeanToJson(ipCameraBo), String.valueOf(0)));
                }
            }
            pendingNotifications.clear();
        }
    }

    /**
     * Does nothing without authorization; the result comes back to handleSuccess as
     * app_get_log_status.
     */
    public final void requestLogStatus(){
        if(!SessionManager.getInstance().hasAuthorization()){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("userLoginName",  SessionManager.getInstance().getLoginName());
        SessionManager.getInstance().getActionRequester().getLogStatus(params, "app_get_log_status");
    }

    public final Fragment getCurrentFragment(){
        // Returns the fragment now shown in the container, which can be null before the first
        // fragment is added; several callers here dereference it without a check.
        return getSupportFragmentManager().findFragmentById(R.id.main_content);
    }
    public void goBack() { closeTopFragment(); }

    public SuperSlidingPaneLayout slidingPaneLayout;
    public LinearLayout drawerLayout;
    public TextView nicknameView;
    public ImageView avatarView;

    /**
     * Filled from the session's defense store by loadDefenseAreas when the drawer's area item is
     * tapped.
     */
    public List<DefenseArea> defenseAreas;
    public SharedPreferencesManager appPrefs;

    /**
     * userLoginName and userPrefs stay null until initMainContent sets them, so saveDevicesList,
     * reloadDevices, the get_devices handler and the subscription dialog's OK button need that
     * call to have run first.
     */
    public String userLoginName;
    public SharedPreferencesManager userPrefs;

    /**
     * Read by saveDevicesList, the get_devices handler and isFeeMode to decide which expiry
     * prompt, if any, to show.
     */
    public boolean hasSubscriptionOutOfService;
    public boolean hasFeeOutOfService;

    /**
     * Set by the check_download_action handler and unregistered in onDestroy if non-null.
     */
    public BroadcastReceiver downloadReceiver;

    /**
     * Notification parameters waiting for handleNotification; onNewIntent replaces the contents,
     * and handleNotification clears them after a full pass.
     */
    public List<NotifyClickParams> pendingNotifications = new ArrayList<>();

    /**
     * Copies the repository's camera list into devicesList and then stores it in the Paper book
     * named by userLoginName under myDevicesList. Without a login name nothing is stored, and
     * isFirstLoading is set to false only when at least one camera was saved.
     */
    public final void saveDevicesList() {

        devicesList.clear();
        devicesList.addAll(SessionManager.getInstance().getAreaRepository().getDefenseAreaBo().getIpcameraBos());

        // With neither expiry flag set, subscribe_out_of_service goes back to true, so a later
        // subscription expiry triggers the prompt in the get_devices handler again after the user
        // dismissed it with OK.
        if(!hasSubscriptionOutOfService&&!hasFeeOutOfService){
            userPrefs.putData("subscribe_out_of_service", true);
        }

        if(!TextUtils.isEmpty(userLoginName)){
            Paper.book(userLoginName).write("myDevicesList",devicesList);
            if(devicesList.size() > 0){
                appPrefs.putData("isFirstLoading", false);
            }
        }
    }

    /**
     * Takes the area list from the session's defense store.
     */
    public final void loadDefenseAreas(){
        if(defenseAreas==null){
            defenseAreas=new ArrayList<>();
        }
        defenseAreas=SessionManager.getInstance().getDefenseStore().getAreas();
    }

    /**
     * With an authorized session and either gesture or fingerprint lock on, an existing
     * VerifyFragment in the back stack is reused by popping back to it, so repeated resumes never
     * stack two of them; otherwise a new one opens in "login" mode.
     */
    public void requireVerifyOnResume(){
        if (SessionManager.getInstance ().hasAuthorization ()) {
            if (SessionManager.getInstance().isGestureSwitchOn() || SessionManager.getInstance().isFingerprintSwitchOn()) {
                if (hasFragmentInBackStack (VerifyFragment.class.getName ())) {
                    popFragmentsTo (VerifyFragment.class.getName ());
                } else {
                    pushFragment (VerifyFragment.newInstance ("login"));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause ();
        // With a lock enabled the drawer is closed on pause, so the app resumes with its content
        // rather than an open menu.
        if (SessionManager.getInstance().isFingerprintSwitchOn()|| SessionManager.getInstance().isGestureSwitchOn()) { //收起界面
            if (slidingPaneLayout != null && slidingPaneLayout.isOpen ()) {
                slidingPaneLayout.closePane ();
            }
        }
    }

    /**
     * An empty authorization means no session, so login (or the guide) follows; otherwise
     * checkTokenExpiry decides between a token refresh and a direct account fetch.
     */
    public void checkLoginState() {
        ServerParams serverParams = SessionManager.getInstance().getServerParams();
        if (TextUtils.isEmpty(serverParams.getAuthorization())) {
            redirectToLogin();
        } else {
            checkTokenExpiry(serverParams);
        }
    }

    /**
     * Intent extra key holding the serializable list of NotifyClickParams that onNewIntent reads.
     */
    public static String paramsStackKey = "open_fragment_params_stack";

    /**
     * When true, onRestart skips the verification and log-status checks.
     */
    public boolean skipRestartCheck = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Cleared first, so only this intent's notifications are handled; a missing extra leaves
        // the list empty and the handleNotification call does nothing.
        pendingNotifications.clear();
        List<NotifyClickParams> list = (List<NotifyClickParams>) intent.getSerializableExtra(paramsStackKey);
        if(list != null){
            pendingNotifications.addAll(list);
        }
        handleNotification(false);
    }

    /**
     * Needs slidingPaneLayout from initData. The drawer width is 85% of the screen width,
     * truncated to int: 1080 px gives 918 px.
     */
    public final void initViews(){
        // A fade color of 0 is fully transparent, so the content is not tinted while the drawer
        // slides.
        slidingPaneLayout.setSliderFadeColor(0);
        drawerLayout = findViewById(R.id.drawer_layout);
        ViewGroup.LayoutParams params = drawerLayout.getLayoutParams();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        drawerLayout.setLayoutParams(params);

        findViewById(R.id.tv_userinfo).setOnClickListener(this);
        findViewById(R.id.tv_sub_account_setting).setOnClickListener(this);
        findViewById(R.id.tv_history_tip).setOnClickListener(this);
        findViewById(R.id.tv_family_member).setOnClickListener(this);
        findViewById(R.id.tv_faq).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_defense_area).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);

        adddevice_icon = findViewById(R.id.adddevice_icon);

        nicknameView = findViewById(R.id.tv_nick_name);
        ImageView userDevices = findViewById(R.id.userDevices_icon);
        avatarView = findViewById(R.id.user_img);
        TextView defenseName = findViewById(R.id.defenseName);

        // Uses the user info already cached by the action requester to fill the drawer avatar.
        loadAvatar(SessionManager.getInstance().getActionRequester().getUserInfo());

        slidingPaneLayout.setPanelSlideListener(new SuperSlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelOpened(View panel) {
                // Each drawer open shows the one-time tips; with ConfigManager enabled, the stored
                // device list is reloaded, and otherwise the add-device icon is hidden if it
                // exists.
                showTipsToastFor(SlidingMainActivity.this);

                if( ConfigManager.getInstance().isEnabled()){
                    reloadDevicesFor(SlidingMainActivity.this);
                } else if (getPicImageView (SlidingMainActivity.this) != null) {
                    getPicImageView (SlidingMainActivity.this).setVisibility (View.GONE);
                }
            }

            @Override
            public void onPanelClosed(View panel) {
            }

        });
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if(skipRestartCheck) {
            return;
        }

        // The checks run only when no activity is tracked as top, or the top one is this activity,
        // so coming back from another screen of the app does not force verification.
        if (null == ActivityStack.getInstance().getTopActivity()
                || ActivityStack.getInstance().getTopActivity()
                            .getLocalClassName().contains("SlidingMainActivity")) {
            requireVerifyOnResume();
            requestLogStatus();
        }
    }

    public ImageView adddevice_icon;
    /**
     * Static accessor used by the drawer listener to reach the add-device icon; null until
     * initViews runs.
     */
    public static ImageView getPicImageView(SlidingMainActivity content) {
        return content.adddevice_icon;
    }


    /**
     * Does nothing when the user or the head image URL is missing, so the current avatar stays.
     * The same default image serves as placeholder and error image.
     */
    public final void loadAvatar(User user) {
        if (user != null && !TextUtils.isEmpty(user.getHeadimgurl())) {
            RequestBuilder request = ImageLoader2.with(this)
                    .asBitmap()
                    .apply(new ImageRequestOptions().placeholder(R.mipmap.vertical_default_back).error(R.mipmap.vertical_default_back));
            String headimgurl = user.getHeadimgurl();
            UrlConfig.checkUrl(headimgurl);
            request.load(headimgurl)
                    .addListener(new ImageRequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(avatarView);
        }
    }

    /**
     * Refreshes when less than 24 hours remain or the token has expired: an expiry 10 hours away
     * gives timeDiff 36,000,000 ms, below 86,400,000, so a refresh follows; 2 days gives
     * 172,800,000, so account info is fetched directly. A successful refresh also leads to the
     * account fetch, so both paths end in get_login_info_action.
     */
    public final void checkTokenExpiry(ServerParams serverParams) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = serverParams.getExpireTime() - currentTime;
        if (timeDiff <= 0 || timeDiff < 24 * 60 * 60 * 1000) {
            refreshToken(serverParams.getRefresh_token(), "refresh_token_action");
        } else {
            SessionManager.getInstance().getAccountInfo("get_login_info_action");
        }
    }

    public final void initMainContent() {
        // The account id and per-user preferences must be set before the fragments and handlers
        // that read them run.
        userLoginName = SessionManager.getInstance().getAccountId();
        userPrefs = SharedPreferencesManager.getInstance (this, userLoginName);

        registerFcmToken();

        // Captured before any fragment change, so the VerifyFragment check below sees what was on
        // screen when this method started.
        Fragment currentFragment = getCurrentFragment();

        initViews();

        if(currentFragment instanceof VerifyFragment) { //如果当前已经是verify Fragment
            // With VerifyFragment on screen, HomeFragment is pushed above it; in every other case
            // it replaces the current fragment.
            pushFragment(new HomeFragment());
        } else {
            replaceFragment (new HomeFragment ());
        }

        // Pending notifications open now that the session exists, on the record-player path.
        handleNotification(false);
        requestLogStatus();
    }

    /**
     * OK clears subscribe_out_of_service, so the subscription prompt stays quiet until
     * saveDevicesList sets the flag again. In fee mode OK also stores a time 24 hours ahead in
     * fee_out_of_service, which delays the fee prompt in the get_devices handler.
     */
    public final void showSubscriptionDialog(String title, String message) {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setThemeColor(com.galrivio.logcontrolpanel.R.color.themeColor);
        dialog.build();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setShowCancel(false);
        dialog.setPositiveButton(getResources().getString(R.string.string_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses userPrefs, so initMainContent must have run before this button is pressed.
                getSharedPrefs(SlidingMainActivity.this).putData("subscribe_out_of_service", false);
                if (isFeeMode(SlidingMainActivity.this)) {
                    getSharedPrefs(SlidingMainActivity.this).putData("fee_out_of_service", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
            }
        });
        dialog.show();
    }

    public static SharedPreferencesManager getSharedPrefs(SlidingMainActivity content) {
        return content.userPrefs;
    }

    public static boolean isFeeMode(SlidingMainActivity content) {
        return content.hasFeeOutOfService;
    }

    /**
     * The action is sent under the key "tag", the same key used with other action names that
     * handleSuccess dispatches on.
     */
    public final void refreshToken(String refreshToken, String action) {
        Map<String, String> args = new HashMap<>();
        args.put("tag", action);
        args.put("refresh_token", refreshToken);
        SessionManager.getInstance().getActionRequester().requestRefresh(args);
    }

    @Override
    public void handleSuccess(EventSuccess event) {
        // Success results are handled by the action string of the finished request, and several
        // cases start the next request in the startup chain.
        switch (event.getAction()) {
            case "get_login_info_action":
                // Account info loaded, so the main UI is built; this is the end of the startup
                // chain for both token paths.
                initMainContent();
                break;
            case "logout_action":
            case "logout_action_clear_authority":
                dismissLoadingDialog ();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case "check_app_version_action":
            case "check_app_about_us_version_action":
                dismissLoadingDialog ();
                CheckAppVersionBean data=(CheckAppVersionBean)event.getData();
                // Integer.parseInt throws NumberFormatException for a non-numeric version code.
                // With latest "42" and installed 41 the update dialog opens, and the config flag
                // is set so the server announcement dialog is not stacked on top of it.
                boolean isUpdate = Integer.parseInt(data.getLatestVersionCode()) > CommonUtils.getAppVersion(this);
                if(isUpdate){
                    showUpdateDialog(data);
                    SessionManager.getInstance().getConfigStore().getConfigMap().put("app_update_dialog_show",true);
                }else{
                    // Only the check started from the about-us screen reports "already latest";
                    // the startup check stays silent.
                    if(event.getAction().equals("check_app_about_us_version_action")){
                        ToastUtils.showTip(getString (R.string.string_already_latest_version));
                    }
                }
                break;
            case "download_history_clip_action":
                showToast(true, (String) event.getData());
                break;
            case "get_devices":
                HomeFragment homeFragment=(HomeFragment)findFragmentByTag(HomeFragment.class.getName());
                saveDevicesList();
                // The subscription prompt wins when its flag is still armed (it defaults to true)
                // and the subscription is out of service; the fee prompt is only considered
                // otherwise.
                if(((boolean)userPrefs.getData("subscribe_out_of_service", true))&&hasSubscriptionOutOfService){
                    showSubscriptionDialog(getString(R.string.string_cloud_storage_expired),getString(R.string.string_cloud_storage_fee_expired));
                }else if(hasFeeOutOfService) {
                    // Example: OK pressed at time T stored T + 86,400,000, so a get_devices one
                    // hour later gives curSpace of minus 82,800,000 and no dialog. With nothing
                    // stored the default 0 makes curSpace positive, so the dialog shows.
                    long myCurf=(long)userPrefs.getData("fee_out_of_service",0L);
                    long curSpace = System.currentTimeMillis() - myCurf;
                    if( curSpace > 0){
                        showSubscriptionDialog(getString(R.string.string_cloud_video_expired),getString(R.string.string_cloud_video_fee_expired));
                    }
                }
                break;
            case "auto_log_update":
                Map<String, String> logParams = new HashMap<>();
                // The login name is prefixed with the stored country code, default "1": code "1"
                // and name "5551234" give "15551234". isAutoUpload is sent as "0".
                logParams.put("userLoginName", SharedPreferencesManager.getInstance(this).getData("countryCodeKey", "1") + SessionManager.getInstance().getLoginName());
                logParams.put("isAutoUpload", String.valueOf(0));
                SessionManager.getInstance().getActionRequester().setLogStatus(logParams, "app_set_log_status");
                break;
            case "server_announcement_action":
                List<AnnouncementBean> data2 = (List<AnnouncementBean>) event.getData();
                // Only the first server-type announcement with a non-empty notice is considered,
                // and the loop stops there whether or not it is shown. It is shown only when no
                // update dialog has been flagged and the splash is still the current fragment, so
                // getCurrentFragment must not be null at this point.
                if (data2.size() > 0) {
                    for (AnnouncementBean announcement:data2){
                        if("server".equals(announcement.getType())&&!TextUtils.isEmpty(announcement.getNotice())){
                            if((!Boolean.TRUE.equals(SessionManager.getInstance().getConfigStore().getConfigMap().get("app_update_dialog_show")))&&getCurrentFragment().getClass().getName().equals(SplashFragment.class.getName())){
                                showMessageDialog(announcement.getNotice());
                                SessionManager.getInstance().getConfigStore().getConfigMap().put("app_announcement_dialog_show", true);
                            }
                            break;
                        }
                    }
                }
                break;
            case "check_download_action":
                // Each check_download_action registers a new receiver for download-complete
                // broadcasts and keeps it in downloadReceiver; onDestroy unregisters the one held
                // there.
                final long downloadId = (long) event.getData();
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                downloadReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        int downSuccess;
                        if (id < downloadId) {
                            downSuccess = -1;
                        } else if (id == downloadId) {
                            downSuccess = 0;
                        } else {
                            downSuccess = 1;
                        }
                    }
                };
                registerReceiver(downloadReceiver, intentFilter);
                break;
            case "refresh_token_action":
                // A refreshed token leads to the account fetch, whose success reaches
                // initMainContent.
                SessionManager.getInstance().getAccountInfo("get_login_info_action");
                break;
            case "need_refresh_token_action":
                // Refreshes with the current refresh token and an empty tag.
                refreshToken (SessionManager.getInstance().getServerParams ().getRefresh_token (), "");
                break;
            case "app_get_log_status":
                if (event.getData() != null) {
                    ((GetLogInfoBean) event.getData()).getIsAutoUpload();
                }
                break;
            case "app_set_log_status":
                break;
            case "defense_default_area_info_action_":
                // Refetches the account with an empty tag and clears the fragment stack.
                SessionManager.getInstance().getAccountInfo ("");
                popAllFragments ();
                break;
            case "update_sub_user_action":
                // Updates the drawer's name and avatar from the user info cached by the action
                // requester; nothing changes when it is null.
                User user = SessionManager.getInstance().getActionRequester().getUserInfo();
                if (null != user) {
                    nicknameView.setText (user.getNickName());
                    loadAvatar(user);
                }
                break;
            default:
                break;
        }
    }

    public final void registerFcmToken(){
        // Example: a stored "A=!!=B" leads to registerToken("B", "A"), second part first. An empty
        // value, a value without the separator, or an empty second part sends nothing.
        String tokenKey = (String) appPrefs.getData("fcm_token", "");
        if(!TextUtils.isEmpty(tokenKey)){
            // the stored value holds two parts joined by "=!!="
            String[] tokenArray = tokenKey.split("=!!=");
            if(tokenArray.length > 1 && !TextUtils.isEmpty(tokenArray[1])){
                SessionManager.getInstance().getActionRequester().registerToken(tokenArray[1], tokenArray[0]);
            }
        }
    }

    /**
     * One dialog instance shared by every showAlertDialog call, so only one alert is visible at a
     * time.
     */
    public DialogBuilder messageDialog;
    @Override
    public void onClick(View v) {
        // Every drawer item first closes the pane. The user-info item only fetches user info, the
        // area item only loads defense areas, and the other items push their screen.
        switch (v.getId()) {
            case R.id.tv_userinfo:
                slidingPaneLayout.closePane();
                SessionManager.getInstance().getActionRequester().getUserInfo();
                break;
            case R.id.tv_defense_area:
                loadDefenseAreas();
                slidingPaneLayout.closePane();

                break;
            case R.id.tv_sub_account_setting:
                slidingPaneLayout.closePane();
                pushFragment(new UserDevicesFragment());
                break;
            case R.id.tv_family_member:
                slidingPaneLayout.closePane();
                pushFragment(new FamilyMemberFragment());
                break;
            case R.id.tv_history_tip:
                slidingPaneLayout.closePane();
                pushFragment(new SecurityCenterFragment());
                break;
            case R.id.tv_feedback:
                slidingPaneLayout.closePane();
                pushFragment(FeedbackFragment.newInstance(null));
                break;
            case R.id.tv_setting:
                slidingPaneLayout.closePane();
                pushFragment(new SettingFragment());
                break;
            case R.id.tv_about_us:
                slidingPaneLayout.closePane();
                pushFragment(new AboutFragment());
                break;
        }
    }

    /**
     * The verify action cancels notifications even when an alert is already showing. If one is
     * showing, the method returns without changing its message, so the second alert is dropped. OK
     * on a verify alert logs out and opens login.
     */
    public final void showAlertDialog(String dialogMessage, String action) {
        if (messageDialog == null) {
            messageDialog = new DialogBuilder(this);
        }
        if(action.equals("verify")){
            cancelNotifications();
        }
        if (messageDialog.isShowing()) return;
        messageDialog.setCancelable(false);
        messageDialog.setMessage(dialogMessage);
        messageDialog.build();
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setShowCancel(false);
        messageDialog.setPositiveButton(getString(R.string.ok_uppercase), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                if(action.equals("verify")){
                    SessionManager.getInstance().logout();
                    startActivity(new Intent(SlidingMainActivity.this, LoginActivity.class));
                    finish();
                }else if(action.equals("removeArea")) {
                    List<DefenseArea> areas= SessionManager.getInstance().getDefenseStore().getAreas();
                    if(areas!=null){
                        Iterator<DefenseArea> iterator = areas.iterator();
                        if(iterator.hasNext()){
                            DefenseArea area = iterator.next();
                        }
                    }
                }
            }
        });
        messageDialog.show();
    }

    public final void showTipsOnce(){
        // The flag key includes the login name, so each account sees the tips once; missing means
        // true.
        boolean isShowTips = (boolean) appPrefs.getData("AVR_MAINACTIVITY_TIPSTOAST"+ SessionManager.getInstance().getLoginName(), true);
        if (isShowTips) {
            // The flag is written before the dialog opens, so the tips never return even if the
            // dialog is dismissed straight away.
            appPrefs.putData("AVR_MAINACTIVITY_TIPSTOAST" + SessionManager.getInstance().getLoginName(), false);
            DialogManager.getInstance().show(this, R.string.hint, 1, drawerLayout, avatarView, true, () -> {
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background instead of finishing; the actual back handling happens
        // in onKeyDown.
        moveTaskToBack(false);
    }

    public final void reloadDevices() {
        if(devicesList!=null&&adddevice_icon!=null){
            devicesList.clear();
            // Replaces devicesList with the list stored under myDevicesList for userLoginName, or
            // an empty list when nothing was stored.
            devicesList= (List<IPCameraBo>) Paper.book(userLoginName).read("myDevicesList", new ArrayList<IPCameraBo>());
            int size = devicesList.size();
            for (int i = 0; i < size; i++) {
                TextUtils.isEmpty(devicesList.get(i).getDeviceVersion());
            }
            // The add-device icon is hidden whenever the reload runs.
            adddevice_icon.setVisibility(View.GONE);
        }
    }

    public static void reloadDevicesFor(SlidingMainActivity content) {
        content.reloadDevices();
    }

    public static void showTipsToastFor(SlidingMainActivity content) {
        content.showTipsOnce();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: open drawer, fragments with their own exit handling, landscape
        // video players, then the generic case.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(slidingPaneLayout != null && slidingPaneLayout.isOpen ()){
                slidingPaneLayout.closePane ();
                return true;
            } else {
                String curFName = getCurrentFragment().getClass().getName();
                Fragment curFragment = getCurrentFragment();
                if (SetDeiceLocalNameFragment.class.getName() .equals(curFName)) {
                    ((SetDeiceLocalNameFragment) curFragment).onCancelClicked();
                    return true;
                } else if (SyncWifiFragment.class.getName().equals(curFName)) {
                    ((SyncWifiFragment) curFragment).openExitDialog();
                    return true;
                } else if(VerifyFragment.class.getName().equals(curFName)
                        && !SessionManager.getInstance().isFromSetting()){
                    // A VerifyFragment not opened from settings guards entry to the app, so back
                    // exits the app rather than skipping verification.
                    BaseApplication.getApp().exit();
                    return true;
                }else if(SubUserUpdateFragment.class.getName().equals(curFName)){
                    SubUserUpdateFragment fragment = (SubUserUpdateFragment)
                            findFragmentByTag(SubUserUpdateFragment.class.getName());
                    fragment.showConfirmDialog();
                    return true;
                }else if (findFragmentByTag(curFName) != null
                        && LocalMediaPlayerFragment.class.isAssignableFrom(findFragmentByTag(curFName).getClass())
                        && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                        && findFragmentByTag(curFName) instanceof BaseVideoFragment){ //退出全屏播放
                    ((BaseVideoFragment)findFragmentByTag(curFName)).initVideoPlayer();
                    return true;
                }
                // With back-stack entries, back only hides the current fragment's loading
                // indicator and pops nothing; HomeCameraFragment or a null fragment sends the task
                // to the background instead. The current fragment must be a BaseFragment, or the
                // cast throws ClassCastException.
                final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount > 0) {
                   FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount -1);
                   final String fragmentTag = backStackEntry.getName();
                    final BaseFragment currentFragment = (BaseFragment) getCurrentFragment();
                    if (null != currentFragment && !currentFragment.getClass().getName().equals(HomeCameraFragment.class.getName())) {
                        currentFragment.hideLoading();
                    } else {
                        moveTaskToBack(false);
                    }
                }else{
                    moveTaskToBack(false);
                }
            }

            // The back key is always consumed here, so the activity is never finished by back.
            return true;
        }
        return super.onKeyDown (keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in the check_download_action handler, so a null receiver means
        // there is nothing to unregister.
        if(null != downloadReceiver){
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading dialog and closes the drawer while the activity is not visible.
        dismissLoadingDialog ();
        if(slidingPaneLayout!=null&&slidingPaneLayout.isOpen()){
            slidingPaneLayout.closePane();
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        String result = "PermissionApply result " + isGranted;
        // With an authorized session and a lock enabled, VerifyFragment opens in "connect" mode
        // after 1000 ms whether or not permissions were granted, and fromSetting is reset so back
        // on it exits the app.
        if (SessionManager.getInstance().hasAuthorization()
                && (SessionManager.getInstance().isGestureSwitchOn()
                    || SessionManager.getInstance().isFingerprintSwitchOn())) {
            SessionManager.getInstance().setFromSetting(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushFragment(VerifyFragment.newInstance("connect"));
                }
            }, 1000);
        } else if(isGranted){
            // Permissions granted without a lock: continue with the token or login check.
            checkLoginState();
        } else {
            ToastUtils.showMessage(getString(R.string.string_permission_rejected));
            // A refusal closes the activity after the toast.
            finish();
        }
    }


    /**
     * Starts login and finishes this activity after a 1000 ms delay. On the first start the guide
     * comes first (GuideFragment clears ifFirstUse and then opens login).
     */
    public final void redirectToLogin(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(),
                        (boolean) appPrefs.getData("ifFirstUse", true) ? GuideActivity.class : LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }
}
