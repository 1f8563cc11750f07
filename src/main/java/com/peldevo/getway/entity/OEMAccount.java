/*
 * Holds an access token, app key, expiry time, validity flag and account identifiers for a named
 * OEM, as a BaseBean subclass. The fields are filled and read through plain accessors; the boolean
 * getter is named isIsValid, after the field IsValid.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;
import com.google.gson.annotations.SerializedName;


public class OEMAccount extends BaseBean {

    public String AccessToken;
    /**
     * With Gson, JSON under either "AppKey" or "OEMAppkey" fills this field, while serialization
     * always writes it as "AppKey".
     */
    @SerializedName(value = "AppKey",alternate = "OEMAppkey")
    public String AppKey;
    public String ExpireTime;
    public boolean IsValid;
    public String OEM;
    public String OEMAccountId;

    public String getAccessToken() {
        return AccessToken;
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public String getOEM() {
        return OEM;
    }

    public String getOEMAccountId() {
        return OEMAccountId;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public void setAppKey(String OEMAppkey) {
        this.AppKey = OEMAppkey;
    }

    public void setExpireTime(String ExpireTime) {
        this.ExpireTime = ExpireTime;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public void setOEMAccountId(String OEMAccountId) {
        this.OEMAccountId = OEMAccountId;
    }
}
