/*
 * Handles taps on push notifications. The tapped notification's JSON is read from the MESSAGE
 * extra and parsed into NotifyClickParams. For types 1 to 4 the params go to launchMainActivity,
 * which opens the main screen carrying them; other types are ignored.
 */
package com.peldevo.arm.service.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.entity.NotifyClickParams;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;

/**
 * 推送通知点击广播接收器
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception while parsing or launching is caught and printed, so a malformed message
        // simply does nothing.
        try {
            String messageName = intent.getStringExtra("MESSAGE");
            NotifyClickParams notifyClickParams = GsonUtil.jsonToBean(messageName, NotifyClickParams.class);
            int type = notifyClickParams.getType();
            switch (type) {
                case 1:
                case 2:
                case 3:
                    launchMainActivity(context, notifyClickParams);
                    break;
                case 4:
                    launchMainActivity(context, notifyClickParams);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开主页面并传入通知参数
     *
     * @param context
     * @param notifyClickParams
     */
    private void launchMainActivity(Context context, NotifyClickParams notifyClickParams) {
        Intent intent;
        // When the app process and MainActivity are already alive, MainActivity is targeted
        // directly; otherwise the package's launcher intent starts the app from its entry point.
        // NEW_TASK is needed because the start comes from a receiver context, not an activity.
        if (CommonUtils.isAppAlive(context, context.getPackageName()) && CommonUtils.isExistMainActivity(context, MainActivity.class)) {
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            PackageManager packageManager = context.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (null != intent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        intent.putExtra(MainActivity.openFragmentParamsKey, notifyClickParams);
        context.startActivity(intent);
    }
}
