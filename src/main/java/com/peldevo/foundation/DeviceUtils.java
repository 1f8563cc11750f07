/*
 * getDeviceID and getDeviceIDFromDB form a two-level cache of one random id: a preferences copy
 * sits in front of a Paper book on external storage. clearDeviceIDFromSp drops only the front
 * copy. The remaining getters report android.os.Build fields.
 */
package com.peldevo.foundation;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import io.paperdb.Paper;

import java.util.UUID;

import unnamed.BuildEnvironment;

/**
 * 设备ID工具
 * 获取设备ID的方法：
 * 1.先从SharedPreferences中读取一个叫uuid的属性；
 * 2.如果读不到，则从外部存储的.uuid中读取；
 * 3.如果还是读不到，则自己生成一个UUID，写入外部存储的.uuid，并存入SharedPreferences；
 */
public class DeviceUtils {

    public final static String FILE_NAME = "com.arm.fly";


    /**
     * 获取设备ID，dev环境下返回空字符串
     *
     * @param context
     * @return
     */
    public static String getDeviceID(Context context) {
        // Checked first, so in dev neither preferences nor storage are touched and "" is returned.
        if (BuildEnvironment.isEnv("dev"))
            return "";
        SharedPreferencesManager spf = SharedPreferencesManager.getInstance(context, FILE_NAME);
        String uuid = (String) spf.getData("uuid", "");
        if ("".equals(uuid)) {
            uuid = getDeviceIDFromDB();
            // If the storage read failed with "", that "" is cached too; the "" check above then
            // makes the next call retry.
            spf.putData("uuid", uuid);
            return uuid;
        }
        return uuid;
    }


    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getSystemVersion() {
        // The API level as text, e.g. "33".
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    public static String getDevicePlatform() {
        return "Android";
    }

    public static String getVendor() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getBuildVersion() {
        return android.os.Build.VERSION.INCREMENTAL;
    }

    /**
     * 从外部存储中获取设备ID，如果还没有设备ID的话，则生成新的一个
     * 这个属于外站部储器，可能会被用户主动进行清楚。所以在清掉后，会重新生成一个设备Id
     *
     * @return
     */
    public static String getDeviceIDFromDB() {

        try {
            // Any exception here, for example from storage access, is caught and yields "".
            String uuid = Paper.bookOn(Environment.getExternalStorageDirectory().getPath(), ".uuid").read("uuid");
            String uuidText = "" + uuid;
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                Paper.bookOn(Environment.getExternalStorageDirectory().getPath(), ".uuid").write("uuid", uuid);
            }
            return uuid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void clearDeviceIDFromSp(Context context) {
        SharedPreferencesManager spf = SharedPreferencesManager.getInstance(context, FILE_NAME);
        spf.remove("uuid");
    }

}
