/*
 * Describes one device installation of the app: the owning account, login id, push token and push
 * type, install key, model, vendor, usage status and the App it runs, each as a public field. It
 * extends BaseBean, and its Application field is an App, so one instance carries a nested App
 * object. Every value except Application is a String, including AccountId.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

//APP设备信息; APP终端设备信息
// {"AccountId":"string","AppLoginId":"string","Application":{"AppName":"string","MarketName":"string"},"DeviceToken":"string","InstallKey":"string","Models":"string","PushType":"string","Status":"string","Vendor":"string"}

public class AppDevice extends BaseBean {
    /**
     * AccountId : string
     * AppLoginId : string
     * Application : {"AppName":"string","MarketName":"string"}
     * DeviceToken : string
     * InstallKey : string
     * Models : string
     * PushType : string
     * Status : string
     * Vendor : string
     */


    /**
     * 账户id
     */
    public String AccountId;

    /**
     * 应用登录账号
     */
    public String AppLoginId;
    /**
     * Null until set; callers reading AppName or MarketName through it must check for null first.
     */
    public App Application;//	应用

    /**
     * 推送令牌
     */
    public String DeviceToken;

    /**
     * 应用安装key
     */
    public String InstallKey;

    /**
     * 设备型号。
     */
    public String Models;
    /**
     * 推送类型
     */
    public String PushType;

    /**
     * 设备使用状态
     */
    public String Status;

    /**
     * 厂商
     */
    public String Vendor;

    public String getAppLoginId() {
        return AppLoginId;
    }

    /**
     * Private, unlike the other getters, so code outside this class reads the push type through
     * the public PushType field; setPushType stays public.
     */
    private String getPushType() {
        return PushType;
    }

    public String getAccountId() {
        return AccountId;
    }

    public App getApplication() {
        return Application;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public String getInstallKey() {
        return InstallKey;
    }

    public String getModels() {
        return Models;
    }

    public String getStatus() {
        return Status;
    }

    public String getVendor() {
        return Vendor;
    }

    /**
     * All setters store the value as given, without trimming or checks, so empty strings and null
     * are kept.
     */
    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public void setAppLoginId(String AppLoginId) {
        this.AppLoginId = AppLoginId;
    }

    public void setApplication(App Application) {
        this.Application = Application;
    }

    public void setDeviceToken(String DeviceToken) {
        this.DeviceToken = DeviceToken;
    }

    public void setInstallKey(String InstallKey) {
        this.InstallKey = InstallKey;
    }

    public void setModels(String Models) {
        this.Models = Models;
    }

    public void setPushType(String PushType) {
        this.PushType = PushType;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setVendor(String Vendor) {
        this.Vendor = Vendor;
    }
}
