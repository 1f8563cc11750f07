/*
 * Reacts to the system download-complete broadcast by installing a fixed APK from the app's
 * external Downloads folder. onReceive hands off to installApk. installApk first checks through
 * hasSameSignatures that the archive carries exactly the same signature set as the running app,
 * and only then calls CommonUtils.install.
 */
package com.peldevo.arm.service.BroadCastReceiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.peldevo.foundation.CommonUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 接收下载完成广播并安装应用
 */
public class DownLoadReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any completed download triggers the same fixed-path install attempt, because the
        // download id carried in the intent is not read.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            String log = "DownLoadReceiver " + intent.getAction();
            installApk(context);
        }
    }

    /**
     * 安装应用
     */
    private void installApk(Context context) {
        String apkPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + "arm" + ".apk";
        if (!hasSameSignatures(context, apkPath)) {
            return;
        }
        // From Android O on, the install goes ahead only when the app is allowed to request
        // package installs; without that permission the method returns silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                CommonUtils.install(context, apkPath);
            }
        }else {
            CommonUtils.install(context, apkPath);
        }
    }

    /**
     * 校验安装包签名与当前应用签名一致
     */
    private boolean hasSameSignatures(Context context, String apkPath) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and repeated entries, so [A, B] matches [B, A]; a
            // missing or empty signature array on either side already returned false above.
            return new HashSet<>(Arrays.asList(archiveInfo.signatures)).equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
