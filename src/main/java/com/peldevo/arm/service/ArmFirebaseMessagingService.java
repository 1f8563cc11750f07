/*
 * Receives Firebase Cloud Messaging data messages and token refreshes. A data payload has its
 * "custom" value handed to PushNotifier with source "fcm", unless the stored IS_LOGIN_OR_REGISTER
 * flag is true. A new token is always saved under "fcm_token" first. It is sent to the server only
 * when an account id exists, the session has authorization, and that account's
 * "switch_push_hms_checked" setting is false. Both callbacks share one lazily created preferences
 * instance.
 */
package com.peldevo.arm.service;

import android.text.TextUtils;

import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.PushNotifier;
import unnamed.SessionManager;

public class ArmFirebaseMessagingService extends FirebaseMessagingService {

    public String tag = ArmFirebaseMessagingService.class.getSimpleName();
    /**
     * Created on first use by either callback and then reused.
     */
    public SharedPreferencesManager preferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //远程消息

        String fromMessage = "From: " + remoteMessage.getFrom();

        // 检查消息是否包含数据负载
        if (remoteMessage.getData().size() > 0) {
            //创建SharedPreferencesManager实例
            if (preferences == null)
                preferences = SharedPreferencesManager.getInstance(this);
            String payloadMessage = "Message data payload: " + remoteMessage.getData().toString();

            // If reading or casting the flag throws, the exception is swallowed and the message
            // still goes on to PushNotifier.
            try {
                Boolean isLoginOrRegister = (Boolean) preferences.getData(
                        "IS_LOGIN_OR_REGISTER", false);
                if (isLoginOrRegister) {
                    //注册或登录页面
                    return;
                }
            } catch (Exception ignored) {
            }
            //从消息数据负载中获取有效负载（用户自定义Json Data）
            //使用Firebase Cloud Message 推送时使用此类型
            PushNotifier pushNotifier = new PushNotifier(this);
            // The value under "custom" is passed as it is, and is null when the key is absent.
            pushNotifier.executePushBusiness(remoteMessage.getData().get("custom"), "fcm");
        }

        // 检查消息是否包含通知负载
        if (remoteMessage.getNotification() != null) {
            String bodyMessage = "Message Notification Body: " + remoteMessage.getNotification().getBody();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String tokenMessage = "onTokenRefresh fireToken " + token;
        if (!TextUtils.isEmpty(token)) {
            try {
                //创建SharedPreferencesManager实例
                if (preferences == null)
                    preferences = SharedPreferencesManager.getInstance(this);

                // Saved before the account check, so the token is kept even when no user is signed
                // in.
                preferences.putData("fcm_token", token);
                if (TextUtils.isEmpty(SessionManager.getInstance().getServerParams().getAccountId()))
                    return;
                // A second preferences store is opened, scoped to the current account id, so the
                // push choice is per account.
                SharedPreferencesManager userPreferences = SharedPreferencesManager.getInstance(this, SessionManager.getInstance().getServerParams().getAccountId());
                // If the switch is on, this device's token goes up through HMSPushService instead,
                // so FCM uploads only when it is off.
                boolean switchChecked = (boolean) userPreferences.getData("switch_push_hms_checked", false);
                // 未选择hms推送时上传fcm token
                if (SessionManager.getInstance().hasAuthorization() && !switchChecked) {
                    // With no action requester, the upload is skipped silently and the token stays
                    // stored locally.
                    if (SessionManager.getInstance().getActionRequester() != null)
                        SessionManager.getInstance().getActionRequester().updatePushToken(token, "fcm");
                }
            } catch (Exception e) {
                // Any failure is only printed; the locally stored token is kept.
                e.printStackTrace();
            }
        }
    }

}
