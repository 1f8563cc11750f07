/*
 * Holds the state of one device as a flat set of public fields, each read and written through a
 * getter and setter. The fields cover identity, connection and work state, alarm and battery
 * readings, push-plan settings and the latest picture. Most accessors just return or assign the
 * field. getFOEMDeviceId turns a null id into an empty string, and getStatus and setStatus turn a
 * null or empty status into "disable". Both getters store the replacement back in the field, so a
 * read can change the object. toString renders the whole object as JSON with Gson.
 */
package com.peldevo.getway.entity;

import android.text.TextUtils;

import com.peldevo.arm.entity.PushConfigBean;
import com.peldevo.foundation.SocketEvent.SocketEventNotificationDataPicture;
import com.peldevo.getway.entity.commons.BaseBean;
import com.google.gson.Gson;

public class Device extends BaseBean {

    public int AreaId;
    /**
     * Direct field reads can see null here, while getFOEMDeviceId never returns null.
     */
    public String FOEMDeviceId;
    public int Code;
    public String ConnectionState;
    public int CostStatus;
    public int DeviceId;
    public String DeviceName;
    public int DeviceDefence;
    public String DevicePassword;
    public String DeviceType;
    public String DeviceVersion;
    public int IsEncrypt;
    public String MacAdress;
    public String Model;
    public int NeedUpgrade;
    public String OEM;
    public String OEMDeviceId;
    public String OEMPin;
    public String ChannelName;
    public String Service;
    /**
     * Direct field reads can see null or an empty string here; getStatus never returns either.
     */
    public String Status;

    /**
     * Its accessors are isLowVoltage and setLowVoltage; it is false when never set.
     */
    public boolean IsLowVoltage;
    /**
     * An int kept apart from the string WorkingState below; setting one leaves the other
     * unchanged.
     */
    public int WorkState;
    public String IsShared;
    public String PicCreateDate;
    public String PicUrl;
    public String StopDuration;
    public String StopTime;
    public int VideoLevel;
    public String ChannelNo;
    public String PicNameType;
    public SocketEventNotificationDataPicture PicInfo;
    public int AlarmSoundStatus;
    public String ChargeStatus;
    public String BattryStatus;
    /**
     * Read through getWorkingState, which returns it typed as Object, so callers need a cast to
     * use it as a String.
     */
    public String WorkingState;
    public String PIRStatus;
    public int MicStatus;
    public int IsBypass;
    public int PushPlanVersion;
    public String PushPlanStatus;
    public PushConfigBean PushConfig;
    public String Location;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public PushConfigBean getPushConfig() {
        return PushConfig;
    }

    public void setPushConfig(PushConfigBean pushConfig) {
        PushConfig = pushConfig;
    }

    public String getPushPlanStatus() {
        return PushPlanStatus;
    }

    public void setPushPlanStatus(String pushPlanStatus) {
        PushPlanStatus = pushPlanStatus;
    }

    public int getPushPlanVersion() {
        return PushPlanVersion;
    }

    public void setPushPlanVersion(int pushPlanVersion) {
        PushPlanVersion = pushPlanVersion;
    }

    public int getIsBypass() {
        return IsBypass;
    }

    public void setIsBypass(int isBypass) {
        IsBypass = isBypass;
    }

    public int getMicStatus() {
        return MicStatus;
    }

    public void setMicStatus(int micStatus) {
        MicStatus = micStatus;
    }

    public String getPIRStatus() {
        return PIRStatus;
    }

    public void setPIRStatus(String PIRStatus) {
        this.PIRStatus = PIRStatus;
    }

    /**
     * The declared return type is Object although the field is a String; the value returned is
     * that same string or null.
     */
    public Object getWorkingState() {
        return WorkingState;
    }

    /**
     * Writes WorkingState, not the int WorkState, despite the parameter name.
     */
    public void setWorkingState(String workState) {
        WorkingState = workState;
    }

    public String getBattryStatus() {
        return BattryStatus;
    }

    public void setBattryStatus(String battryStatus) {
        BattryStatus = battryStatus;
    }

    public String getChargeStatus() {
        return ChargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        ChargeStatus = chargeStatus;
    }

    public int getCostStatus() {
        return CostStatus;
    }

    public void setCostStatus(int costStatus) {
        CostStatus = costStatus;
    }

    public String getFOEMDeviceId() {
        // Replacing null with "" and storing it means the first call changes the object, and every
        // later read, including a direct field read, sees the empty string. A value already set to
        // "" or to any other string is returned unchanged.
        if (FOEMDeviceId == null) {
            FOEMDeviceId = "";
        }
        return FOEMDeviceId;
    }

    /**
     * Accepts null; the next getFOEMDeviceId call turns it into an empty string.
     */
    public void setFOEMDeviceId(String FOEMDeviceId) {
        this.FOEMDeviceId = FOEMDeviceId;
    }

    public boolean isLowVoltage() {
        return IsLowVoltage;
    }

    public void setLowVoltage(boolean lowVoltage) {
        IsLowVoltage = lowVoltage;
    }

    public int getAlarmSoundStatus() {
        return AlarmSoundStatus;
    }

    public void setAlarmSoundStatus(int alarmSoundStatus) {
        AlarmSoundStatus = alarmSoundStatus;
    }

    public SocketEventNotificationDataPicture getPicInfo() {
        return PicInfo;
    }

    public void setPicInfo(SocketEventNotificationDataPicture picInfo) {
        PicInfo = picInfo;
    }

    public String getPicNameType() {
        return PicNameType;
    }

    public void setPicNameType(String picNameType) {
        PicNameType = picNameType;
    }

    public String getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(String channelNo) {
        ChannelNo = channelNo;
    }

    public int getDeviceDefence() {
        return DeviceDefence;
    }

    public void setDeviceDefence(int deviceDefence) {
        DeviceDefence = deviceDefence;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getConnectionState() {
        return ConnectionState;
    }

    public void setConnectionState(String connectionState) {
        ConnectionState = connectionState;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(int deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDevicePassword() {
        return DevicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        DevicePassword = devicePassword;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceVersion() {
        return DeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        DeviceVersion = deviceVersion;
    }

    public int getIsEncrypt() {
        return IsEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        IsEncrypt = isEncrypt;
    }

    public String getMacAdress() {
        return MacAdress;
    }

    public void setMacAdress(String macAdress) {
        MacAdress = macAdress;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public int getNeedUpgrade() {
        return NeedUpgrade;
    }

    public void setNeedUpgrade(int needUpgrade) {
        NeedUpgrade = needUpgrade;
    }

    public String getOEM() {
        return OEM;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public String getOEMDeviceId() {
        return OEMDeviceId;
    }

    public void setOEMDeviceId(String OEMDeviceId) {
        this.OEMDeviceId = OEMDeviceId;
    }

    public String getOEMPin() {
        return OEMPin;
    }

    public void setOEMPin(String OEMPin) {
        this.OEMPin = OEMPin;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getStatus() {
        // TextUtils.isEmpty is true only for null or a zero-length string. Null and "" therefore
        // become "disable" and are stored, while a blank " " is returned as is.
        if (TextUtils.isEmpty(Status)) {
            Status = "disable";
        }
        return Status;
    }

    public void setStatus(String status) {
        // Applies the same rule on write: setStatus(null) and setStatus("") store "disable", and
        // setStatus("online") stores "online".
        Status = TextUtils.isEmpty(status) ? "disable" : status;
    }

    public int getWorkState() {
        return WorkState;
    }

    public void setWorkState(int workState) {
        WorkState = workState;
    }

    public String getPicCreateDate() {
        return PicCreateDate;
    }

    public void setPicCreateDate(String picCreateDate) {
        PicCreateDate = picCreateDate;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getStopDuration() {
        return StopDuration;
    }

    public void setStopDuration(String stopDuration) {
        StopDuration = stopDuration;
    }

    public String getStopTime() {
        return StopTime;
    }

    public void setStopTime(String stopTime) {
        StopTime = stopTime;
    }

    public int getVideoLevel() {
        return VideoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        VideoLevel = videoLevel;
    }

    /**
     * Builds a new Gson on every call and serializes the fields reflectively, including those
     * inherited from BaseBean and the nested PicInfo and PushConfig objects. Gson reads fields,
     * not getters, and skips nulls by default. A null FOEMDeviceId or Status is therefore left out
     * of the text, even though their getters would return "" or "disable".
     */
    @Override
    public String toString() {

        return new Gson().toJson(this);

    }
}
