/*
 * Reads app identity from the package manager and application info; both version lookups share one
 * helper that turns a missing package into null, which they map to "" or 0.
 */
package com.galrivio.imetis.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galrivio.imetis.IMetis;

/**
 * App identity for an event's BaseInfo.
 */
public class AppUtil {

    /**
     * The package name of the context IMetis was created with.
     */
    public static String getAppId() {
        // Uses the context stored in IMetis rather than a parameter, so IMetis must hold one
        // before this is called.
        return IMetis.getInstance().getmContext().getPackageName();
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence, possibly styled; String.valueOf keeps only its text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * versionName, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode, or 0 when the package can't be read.
     */
    public static int getBuildVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
