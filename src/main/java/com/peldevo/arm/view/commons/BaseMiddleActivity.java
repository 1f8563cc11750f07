/*
 * Turns success and failure events into dialogs, toasts, navigation, cached data and follow-up
 * requests for every screen built on this class. handleSuccess picks a branch by the event's
 * action string, and several branches check the concrete screen class so that only one open screen
 * reacts to a broadcast result. handleFailure checks a few error codes first and falls back to the
 * action string only when none of them matches. The shared dialog field lets showActionDialog
 * reuse one dialog and ignore new calls while it is up. The static lastTouchPoint is refreshed by
 * every touch-down in any subclass.
 */
package com.peldevo.arm.view.commons;

import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.AboutActivity;
import com.peldevo.arm.activity.FamilyListActivity;
import com.peldevo.arm.activity.FeedBackActivity;
import com.peldevo.arm.activity.LocalMediaPlayerActivity;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.entity.AppRemindBean;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.entity.InAPPDefaultContentBean;
import com.peldevo.arm.entity.LoginDeviceEntity;
import com.peldevo.arm.entity.PushInfo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.MarketUtils;

/**
 * 页面基类：统一处理请求成功/失败事件及通用弹窗
 */
public abstract class BaseMiddleActivity extends BaseActivity {

    /**
     * Created on the first showActionDialog call and reused after that; its isShowing state is
     * what stops a second action dialog from replacing one already on screen.
     */
    public DialogBuilder dialog;
    /**
     * Static, so one point is shared by all instances and holds raw screen coordinates of the
     * latest ACTION_DOWN in any subclass; it stays null until a touch or getLastTouchPoint creates
     * it.
     */
    public static Point lastTouchPoint;

    /**
     * @param entrance 评分入口标记,给评价列表MetisEvent事件使用
     */
    public final void requestEvaluationConfigs(final String entrance) {
        // The response to this request is not awaited: the dialog is scheduled straight after the
        // request is sent, so its content does not depend on the returned configs.
        SessionManager.getInstance().getActionRequester().getEvaluationConfigs("set_evaluation_configs_action");
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so this method may be called from an event callback on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showScoreDialog(entrance);
            }
        });
    }

    /**
     * @param entrance 评分入口标记,给评价列表MetisEvent事件使用
     */

    @SuppressWarnings("unused")
    public static void showScoreDialogFor(BaseMiddleActivity baseMiddleActivity, String entrance) {

        // Forwards to the instance method, so the dialog is built on the passed activity's context
        // rather than any current one.
        baseMiddleActivity.showScoreDialog(entrance);
    }

    /**
     * 展示评分弹窗
     *
     * @param entrance 评分入口标记
     */
    public final void showScoreDialog(final String entrance) {

        // Kept local and captured by each listener so every button dismisses this exact dialog; it
        // is not stored in the dialog field, so showActionDialog's showing check never sees it.
        final DialogBuilder builder = new DialogBuilder(this);

        builder.setIcon(R.drawable.encourage_good_icon);
        builder.setTitle(getString(R.string.complain_dialog_tips));
        // Not cancelable, so the only ways out are the two buttons and the close icon.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.like_our_app));
        builder.setSingleButtonMode(false);
        builder.setPositiveButton(getString(R.string.encourage_us), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                MarketUtils.openMarket(getApplicationContext());
                IMetisInfoMsg msg = new IMetisInfoMsg();
                // The raw entrance tag is mapped through MarketUtils.getLocationCode before it is
                // attached to the report.
                msg.setScoreEntrance(MarketUtils.getLocationCode(entrance));
                unnamed.MetisEventReporter.reportDeviceMessage(null,
                        "event_app_score_encourage_times", "点击评分弹窗“鼓励一下”", EVENT_LEVEL.INFO,
                        msg, "", "", false, false);
            }
        });
        builder.setNegativeButton(getString(R.string.complain), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                ActivityNavigator.open(getApplicationContext(), FeedBackActivity.class);
                // This button reports through reportDeviceError with no message object, so the
                // entrance tag is not attached here.
                unnamed.MetisEventReporter.reportDeviceError(null,
                        "event_app_score_make_complaints_times", "点击评分弹窗“吐槽”", EVENT_LEVEL.INFO,
                        "", "", false, false);
            }
        });
        // The close icon only dismisses and reports nothing.
        builder.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 获取上次触摸点
     *
     * @return Point对象
     */
    public static Point getLastTouchPoint() {
        // Lazily created and then always the same shared object, so writing its x or y changes the
        // value seen by every caller.
        if (lastTouchPoint == null) {
            lastTouchPoint = new Point();
        }
        return lastTouchPoint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is recorded; move and up events leave the point unchanged. The
        // cast truncates, e.g. a raw x of 120.7 is stored as 120.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getLastTouchPoint().x = (int) ev.getRawX();
            getLastTouchPoint().y = (int) ev.getRawY();
        }
        // The event always continues to normal dispatch; recording the point never consumes it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getContainerId() {
        // Subclasses that do not override this report a container id of 0.
        return 0;
    }

    /**
     * 带操作的提示框
     *
     * @param message 要展示的内容
     * @param action  两个操作类型，verify:异地登录,goLogin; removeArea:防区被删除
     * @param areaId  removeArea时被删除的防区id
     */
    public void showActionDialog(String message, final String action, final String areaId) {
        if (dialog == null) {
            dialog = new DialogBuilder(BaseMiddleActivity.this);
        }
        // Runs before the showing check, so a repeated "verify" still cancels notifications even
        // when the dialog is already up; action must be non-null since equals is called on it.
        if (action.equals("verify")) {
            cancelNotifications();
        }
        // An already visible dialog keeps its first message and listener; the message and action
        // of this later call are dropped.
        if (dialog.isShowing()) {
            return;
        }
        dialog.setTipMessage(message);
        dialog.setContentMargins(30, 30);
        dialog.useTipStyle();
        dialog.setSingleButtonMode(true);
        dialog.setCancelable(false);

        // Reset on every new showing because the dialog is reused, so the listener always uses
        // this call's action and areaId.
        dialog.setConfirmButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (action.equals("verify")) {
                    // Login state is cleared before the login screen starts, so the new screen
                    // does not open on the old session.
                    SessionManager.getInstance().clearLoginState();
                    stopFirmwareService();
                    startActivity(new Intent(BaseMiddleActivity.this, LoginActivity.class));
                    ActivityStack.getInstance().finishAllActivities();
                } else if (action.equals("removeArea")) {
                    // These action and type strings come back in handleSuccess's
                    // "defense_default_area_info_action_" branch under the "area_error_74101"
                    // case.
                    SessionManager.getInstance().refreshDefenseAreasWith("defense_default_area_info_action_", "area_error_74101", areaId);
                }
            }
        });
        dialog.show();
    }

    /**
     * 展示InApp框
     */
    public void showInAppDialog(String title, String content) {
        // A fresh dialog per call, so several in-app messages can stack and they neither block nor
        // are blocked by the reused action dialog.
        final DialogBuilder dialog = new DialogBuilder(BaseMiddleActivity.this);
        dialog.setHeaderImage(2131559030);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setSingleButtonMode(false);
        // Close and confirm both just dismiss; the message triggers no further action.
        dialog.setOnCloseClickListener(view -> dialog.dismiss());
        dialog.setOnConfirmClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 请求刷新token.
     */
    public final void requestRefreshToken(String refreshToken, String tag) {
        // Request body keys; handleFailure sends the tag "refresh_token_action" through this path.
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("tag", tag);
        objectMap.put("refresh_token", refreshToken);
        SessionManager.getInstance().getActionRequester().refreshToken(objectMap);
    }

    /**
     * 处理请求成功时的反馈事件
     */
    @Override
    public void handleSuccess(EventSuccess event) {
        // Without this check a null action would make the String switch below throw a
        // NullPointerException.
        if (event.getAction() == null) {
            return;
        }
        String action = event.getAction();
        switch (action) {
            case "check_app_about_us_version_action":
                dismissLoadingDialog();
                // getClass().equals matches the exact class only, so a subclass of AboutActivity
                // would dismiss the loading dialog but skip the result.
                if (getClass().equals(AboutActivity.class)) {
                    handleVersionCheckSuccess(event);
                }
                break;
            case "check_app_version_action":
                dismissLoadingDialog();
                if (getClass().equals(MainActivity.class)) {
                    handleVersionCheckSuccess(event);
                }
                break;
            case "get_devices_configs":
                List<DeviceConfiguration> myConfigurationlist = SessionManager.getInstance().getDefenseStore().getDefenseService().getSecurityDeviceModule().getDeviceConfigurations();
                // The list is persisted under "myConfigurationlist"; the loop then reads the
                // getter again and downloads pictures for each configuration it returns.
                Paper.book().write("myConfigurationlist", myConfigurationlist);
                for (DeviceConfiguration configuration : SessionManager.getInstance().getDefenseStore().getDefenseService().getSecurityDeviceModule().getDeviceConfigurations()) {
                    downloadDevicePictures(configuration);
                }
                break;
            case "get_evaluation_action_list":
                final String entrance = event.getExtraData();
                // Entrance comes from the event's extra data and must be non-null;
                // "Location_AddNewMember" is handled only by a screen whose class name contains
                // "FamilyListActivity", any other entrance only by one containing "MainActivity".
                if (entrance.equals("Location_AddNewMember")) {
                    if (getComponentName().getClassName().contains("FamilyListActivity")) {
                        requestEvaluationConfigs(entrance);
                    }
                } else {
                    if (getComponentName().getClassName().contains("MainActivity")) {
                        requestEvaluationConfigs(entrance);
                    }
                }
                break;

            case "get_in_app_remind_action":
                try {
                    // Unchecked cast; a ClassCastException here, a JSON parse error or a null
                    // template type below is caught at the end, which stops the remaining entries
                    // while dialogs already shown stay open.
                    List<AppRemindBean> httpReceiverBodys = (List<AppRemindBean>) event.getData();
                    if (httpReceiverBodys != null && httpReceiverBodys.size() > 0) {
                        for (int i = 0; i < httpReceiverBodys.size(); i++) {
                            // Entries with null or empty content are skipped without parsing.
                            if (!TextUtils.isEmpty(httpReceiverBodys.get(i).getContent())) {
                                String type = httpReceiverBodys.get(i).getTemplateType();
                                switch (type) {
                                    case "e911":
                                        List<InAPPDefaultContentBean> geoFence = GsonUtil.jsonToList(httpReceiverBodys.get(i).getContent(),
                                                InAPPDefaultContentBean.class);
                                        for (int s = 0; s < geoFence.size(); s++) {
                                            // Case-insensitive, so a mark "en" matches a language
                                            // "EN"; every matching entry opens its own dialog and,
                                            // for "e911", its own address refresh.
                                            if (CommonUtils.getLanguageMark().equalsIgnoreCase(geoFence.get(s).getLanguage())) {
                                                showInAppDialog(geoFence.get(s).getMessageBody().getTitle(), geoFence.get(s).getMessageBody().getContent());
                                                //更新E911地址列表

                                                SessionManager.getInstance().getDefenseStore().getDefenseService()
                                                        .getE911DefenseAreaAddressList("get_enine_defensearea_addresses_action");
                                            }
                                        }
                                        break;
                                    default:
                                        List<InAPPDefaultContentBean> defaultDataMessage = GsonUtil.jsonToList(httpReceiverBodys.get(i).getContent(),
                                                InAPPDefaultContentBean.class);
                                        for (int j = 0; j < defaultDataMessage.size(); j++) {
                                            if (CommonUtils.getLanguageMark().equalsIgnoreCase(defaultDataMessage.get(j).getLanguage())) {
                                                showInAppDialog(defaultDataMessage.get(j).getMessageBody().getTitle(), defaultDataMessage.get(j).getMessageBody().getContent());
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    //解析失败时忽略
                }
                break;


            case "refresh_defense_list_action":

                // The push's area id is turned into a string by concatenation, and the event's
                // type is passed on so it returns as the type in the
                // "defense_default_area_info_action_" case.
                SessionManager.getInstance().refreshDefenseAreasWith("defense_default_area_info_action_", event.getType(), ((PushInfo) event.getData()).getMsgAreaId() + "");
                break;

            case "push_e911_edit_status_action":
                // Refreshes the E911 address list and then asks for in-app reminders, whose reply
                // is handled by the "get_in_app_remind_action" case above.
                SessionManager.getInstance().getDefenseStore().getDefenseService().getE911DefenseAreaAddressList(
                        "get_enine_defensearea_addresses_action");

                SessionManager.getInstance().getActionRequester().getInAppRemind("get_in_app_remind_action");

                break;

            case "download_history_clip_action":
                ToastUtils.showWithIcon((String) event.getData(), 2131558834);
                break;

            case "logout_action":
            // Both logout variants end the same way: the login screen opens and the activity stack
            // is cleared.
            case "logout_action_clear_authority":
                dismissLoadingDialog();
                startActivity(new Intent(BaseMiddleActivity.this, LoginActivity.class));
                ActivityStack.getInstance().finishAllActivities();
                break;
            case "defense_default_area_info_action_":
                // A null type would throw here; the two extra flags act independently, one
                // returning to the main screen and the other reloading home data.
                switch (event.getType()) {
                    case "back_To_Foreground":
                        if (event.isBooleanAnOtherExtra()) {
                            ActivityStack.getInstance().returnToMain();
                        }
                        if (event.isBooleanExtra()) {
                            refreshHomeData();
                        }
                        break;
                    case "notification_invite_user":
                    // Nothing screen-specific for these types, but they still reach the update
                    // event posted below.
                    case "bind_new_device":
                        break;
                    case "quit_group":
                        ActivityStack.getInstance().finishActivity(FamilyListActivity.class);
                        if (event.isBooleanExtra()) {
                            refreshHomeData();
                        }
                        break;
                    case "area_error_74101":
                        if (event.isBooleanAnOtherExtra()) {
                            ActivityStack.getInstance().returnToMain();
                        }
                        if (event.isBooleanExtra()) {
                            refreshHomeData();
                        }

                        break;
                    default:
                        break;
                }
                // Posted after every type, including unknown ones, so listeners of
                // "update_defense_areaname_or_tag_action" refresh area names and tags after any
                // area reload.
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction("update_defense_areaname_or_tag_action");
                eventSuccess.postEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 检测完App版本,判断是否需要升级
     */
    public final void handleVersionCheckSuccess(EventSuccess event) {
        // Both data and action are required; the about-us check compares numbers, e.g. a latest
        // code "205" against installed 204 shows the upgrade toast, while 204 against 204 shows
        // the latest-version tip.
        if (event.getData() != null && !TextUtils.isEmpty(event.getAction())) {
            CheckAppVersionBean appVersionBean = (CheckAppVersionBean) event.getData();
            if (event.getAction().equals("check_app_about_us_version_action")) {
                // Integer.parseInt throws NumberFormatException if the latest version code is not
                // a plain integer.
                if (Integer.parseInt(appVersionBean.getLatestVersionCode()) > CommonUtils.getAppVersion(this)) {
                    ToastUtils.showMessage(getString(R.string.upgrade_message));
                } else {
                    ToastUtils.showTip(getString(R.string.latest_version));
                }
            } else {
                // Any other action, in practice "check_app_version_action" from MainActivity, goes
                // to showVersionTips with the full bean.
                showVersionTips(appVersionBean);
            }
        }
    }

    /**
     * 处理请求失败时的反馈事件
     */

    @Override
    public void handleFailure(EventFailure event) {
        // Code checks come before the action switch, so a failure carrying one of these codes
        // never reaches its action's own handling, such as dismissing the loading dialog.
        if (event.getCode() == 74015) {
            //关闭视频播放界面
            ActivityStack.getInstance().finishActivity(LocalMediaPlayerActivity.class);
            ActivityStack.getInstance().finishActivity(MediaPlayerActivity.class);
            String message;
            LoginDeviceEntity device = event.getLatestDeviceInfo();
            if (device != null && !TextUtils.isEmpty(device.getLatestLoginTime())) {
                String latestTime = CommonUtils.getDate2String(CommonUtils.getStartTimeFromData(device.getLatestLoginTime()));
                // The argument order flips with locale: Chinese fills time then device, others
                // device then time, to follow each translation's word order.
                message = String.format(getResources().getString(R.string.other_location_login), BaseActivity.isChineseLocale(this) ? latestTime : device.getLatestDevice(),
                        BaseActivity.isChineseLocale(this) ? device.getLatestDevice() : latestTime);
            } else {
                // Without a login time the dialog shows an empty message but still forces the
                // logout on confirm.
                message = "";
            }
            showActionDialog(message, "verify", "");

        } else if (event.getCode() == 74101) {
            // The area-deleted dialog is suppressed while the local media player is the current
            // screen.
            if (ActivityStack.getInstance().currentActivity().getClass() == LocalMediaPlayerActivity.class) {
                return;
            }
            String msg = (String) event.getData();
            // The data holds the deleted area id, and the dialog appears only when it equals the
            // id from getAreaId.
            if (SessionManager.getInstance().getAreaId().equals(msg)) {
                // The deleted id is handed on so the confirm button can reload the areas with the
                // "area_error_74101" type.
                showActionDialog(getString(R.string.defense_deleted), "removeArea", msg);
            }
        } else if (event.getCode() == 74999 || event.getCode() == 73999) {
            ToastUtils.showError(getString(R.string.date_exception));
        } else {
            // Reached only for other codes; a null action would throw in this switch.
            switch (event.getAction()) {
                case "check_app_version_action":
                    dismissLoadingDialog();
                    break;
                case "download_history_clip_action":
                    ToastUtils.showWithIcon(event.getErrorMsg(), 2131558835);
                    break;
                case "logout_action":
                    dismissLoadingDialog();
                    showToast(false, event.getErrorMsg());
                    break;
                case "get_login_info_action":
                    if (event.getCode()!=-1){//-1为无网的提示
                        ToastUtils.showWithIcon(getResources().getString(R.string.get_login_info_action_fail), 2131558835);
                    }else{
                        ToastUtils.showWithIcon(getResources().getString(R.string.common_tips_no_network_available), 2131558835);

                    }
                    dismissLoadingDialog();
                    // Unlike the login-elsewhere path, only this activity finishes here rather
                    // than the whole stack.
                    SessionManager.getInstance().clearLoginState();
                    startActivity(new Intent(BaseMiddleActivity.this, LoginActivity.class));
                    finish();
                    break;

                case "need_refresh_token_action":
                    // Uses the stored refresh token; the success side of the retry carries the tag
                    // "refresh_token_action".
                    requestRefreshToken(SessionManager.getInstance().getServerParams().getRefresh_token(), "refresh_token_action");
                    break;

                case "geo_checkflag_action":
                    // The flag is written as true whenever this action fails with an unlisted
                    // code.
                    preferencesManager.putData("geofence_check_flag", true);
                    break;

                default:
                    break;
            }
        }
    }

}
