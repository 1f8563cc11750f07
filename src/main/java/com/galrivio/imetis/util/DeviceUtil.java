/*
 * Supplies device details for events: most come from the inherited DeviceUtils, and this adds
 * maker-and-model text, the battery percentage BatteryReceiver last stored on IMetis, and a coarse
 * network label from ConnectivityManager.
 */
package com.galrivio.imetis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galrivio.imetis.IMetis;
import com.peldevo.foundation.DeviceUtils;

/**
 * Device details for an event's BaseInfo: the app's DeviceUtils plus the sub-model, the battery
 * level BatteryReceiver reported and the network type.
 */
public class DeviceUtil extends DeviceUtils {

    /**
     * Maker and model, e.g. "Google Pixel 4".
     */
    public static String getDeviceSubModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getBattery(Context context) {
        // Returns the cached value, not a fresh reading; it is whatever IMetis holds until
        // BatteryReceiver gets a broadcast.
        return IMetis.getInstance().getBattery();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (other mobile types), "ETHERNET" or "NONE".
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network or one not yet connected all give
        // "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // The transport type is checked first; only mobile networks are split further by their
        // radio subtype.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                // Subtypes are grouped by generation; e.g. HSPAP counts as 3G and LTE as 4G, and
                // any subtype not listed, including unknown ones, gives "MOBILE".
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    default:
                        return "MOBILE";
                }
            default:
                // Connected networks of any other type, such as Bluetooth or VPN, are reported as
                // "NONE" too.
                return "NONE";
        }
    }
}
