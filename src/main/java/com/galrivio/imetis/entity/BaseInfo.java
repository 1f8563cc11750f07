/*
 * Holds the device and app details that accompany each event and turns them into a flat JSON
 * object keyed by the field names.
 */
package com.galrivio.imetis.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础信息，通过toJSON转换为JSON格式
 */


public class BaseInfo {
    public String userId;                //用户id    ---- UserId           username
    public String deviceId;              //设备id    ---- DeviceId         ANID(安卓ID）
    public String deviceModel;           //设备名称    ---- Model            系统名称
    public String deviceSubModel;        //子设备名称    ---- SubModel         带型号的名称
    public String devicePlatform;        //设备平台--   IOS/Android
    public String appName;               //项目--app名称----Name/App
    public String appId;                 //Bundleid--包id----BundleId/Bundle
    public String networkStatus;         //网络状态--- NetworkStatus/Network
    public String systemVersion;           //操作系统---- OsVersion/OS
    public String vendor;                //设备生产商
    public int battery;                  //电池状态--- Battery/Battery
    public String appVersionName;        //版本号名称--- Version/Version
    public int appVersionCode;           //build版本号code--- Build/BuildNumber

    /**
     * Android's org.json removes a key when given a null value, so unset String fields are absent
     * from the result, while battery and appVersionCode always appear, as 0 when unset.
     */
    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("userId", userId);
            o.put("deviceId", deviceId);
            o.put("deviceModel", deviceModel);
            o.put("deviceSubModel", deviceSubModel);
            o.put("devicePlatform", devicePlatform);
            o.put("appName", appName);
            o.put("appId", appId);
            o.put("networkStatus", networkStatus);
            o.put("systemVersion", systemVersion);
            o.put("vendor", vendor);
            o.put("battery", battery);
            o.put("appVersionName", appVersionName);
            o.put("appVersionCode", appVersionCode);

        } catch (JSONException e) {
            // If a put throws, the object filled so far is still returned.
            e.printStackTrace();
        }

        return o;
    }

}
