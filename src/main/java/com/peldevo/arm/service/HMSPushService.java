/*
 * Huawei push counterpart of the FCM service. Each platform callback sends a broadcast with action
 * "com.huawei.codelabpush.action", limited to this app's package, with "method" and "msg" extras
 * describing the call. A received message is broadcast first and then handed to handleDataMessage,
 * which applies the same IS_LOGIN_OR_REGISTER gate as the FCM path and passes "custom" with source
 * "hms". A non-empty new token is saved under "hms_token". It is sent to the server when the
 * session has authorization and the per-account HMS switch is on, or when the device is Huawei and
 * Google Play services are unavailable. A shared preferences field is created on first use.
 */
package com.peldevo.arm.service;

import android.content.Intent;
import android.text.TextUtils;

import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

import unnamed.PushNotifier;
import unnamed.SessionManager;

public class HMSPushService extends HmsMessageService {

    /**
     * Created on first use by handleDataMessage or sendTokenToServer and then reused.
     */
    public SharedPreferencesManager preferences;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // 判断消息是否为空
        if (message == null) {
            // A null message sends no broadcast and is not processed.
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("method", "onMessageReceived");
        // The log text holds the message id and the whole data payload.
        intent.putExtra("msg", "onMessageReceived called, message id:" + message.getMessageId() + ", payload data:" + message.getData());
        // 发送广播
        this.sendBroadcast(intent);
        // 参考接口说明处理接收到的消息
        handleDataMessage(message);
    }

    @Override
    public void onMessageSent(String s) {
        // 获取消息发送状态
        String sentMessage = "onMessageSent called, Message id:" + s;

        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        intent.setPackage(getPackageName());
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + s);
        this.sendBroadcast(intent);

    }

    @Override
    public void onNewToken(String token) {
        // 获取token
        String tokenMessage = "received refresh token:" + token;
        // 判断token是否为空
        if (!TextUtils.isEmpty(token)) {
            // 发送token给应用服务器
            sendTokenToServer(token);
        }
        // This broadcast goes out even when the token is empty and nothing was stored or sent.
        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        intent.setPackage(getPackageName());
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        this.sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // 获取消息发送异常信息
        String errorMessage = "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage();

        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        intent.setPackage(getPackageName());
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        this.sendBroadcast(intent);
    }


    /**
     * Does nothing for an empty data map. Otherwise it forwards the payload unless the user is on
     * the login or registration flow.
     */
    public final void handleDataMessage(RemoteMessage remoteMessage) {
        // 检查消息是否包含数据负载
        if (remoteMessage.getDataOfMap().size() > 0) {
            //创建SharedPreferencesManager实例
            if (preferences == null)
                preferences = SharedPreferencesManager.getInstance(this);

            try {
                // Read or cast failures are swallowed, and the payload is still forwarded.
                Boolean isLoginOrRegister = (Boolean) preferences.getData(
                        "IS_LOGIN_OR_REGISTER", false);
                if (isLoginOrRegister) {
                    //注册或登录页面
                    return;
                }
            } catch (Exception ignored) {
            }
            //从消息数据负载中获取有效负载（用户自定义Json Data）
            PushNotifier pushNotifier = new PushNotifier(this);
            // The value under "custom" is passed as it is, and is null when the key is absent.
            pushNotifier.executePushBusiness(remoteMessage.getDataOfMap().get("custom"), "hms");
        }
    }

    public final void sendTokenToServer(String token) {
        // 判断用户信息是否已注册或登录时需要将token发送应用服务器
        String tokenMessage = "sending token to server. token:" + token;
        if (!TextUtils.isEmpty(token)) {
            try {
                //创建SharedPreferencesManager实例
                if (preferences == null)
                    preferences = SharedPreferencesManager.getInstance(this);
                // Stored before any account check, so the token is kept even with no signed-in
                // account.
                preferences.putData("hms_token", token);
                // Without an account id there is no per-account setting to read, so nothing is
                // uploaded.
                if (TextUtils.isEmpty(SessionManager.getInstance().getServerParams().getAccountId()))
                    return;
                SharedPreferencesManager userPreferences = SharedPreferencesManager.getInstance(this, SessionManager.getInstance().getServerParams().getAccountId());
                // This is the opposite of the FCM rule: HMS uploads when the switch is on.
                boolean switchChecked = (boolean) userPreferences.getData("switch_push_hms_checked", false);
                // Forces HMS on Huawei devices without Google Play services. For example, with the
                // switch false, a Huawei device and no Play services, the flag becomes true and
                // the token is uploaded with source "hms".
                if (CommonUtils.checkDeviceHuawei() && !LocationUtils.isGooglePlayServiceAvailable(this)) {
                    switchChecked = true;
                }
                //华为版本 没有谷歌服务的时候，默认走huawei的 hms推送服务；
                if (SessionManager.getInstance().hasAuthorization() && switchChecked) {
                    // With no action requester, the upload is skipped and the token stays stored
                    // only locally.
                    if (SessionManager.getInstance().getActionRequester() != null)
                        SessionManager.getInstance().getActionRequester().updatePushToken(token, "hms");
                }
            } catch (Exception e) {
                // Any failure is only printed; the stored token is kept.
                e.printStackTrace();
            }
        }
    }
}
