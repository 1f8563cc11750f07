/*
 * Holds one device's attributes as public fields with getters and setters, and is the base of the
 * sensor and network device kinds; subclasses may override initDevice for their own setup, while
 * the base does nothing. Renaming goes through the device API provider owned by each instance. Its
 * outcome comes back through a callback as a success or failure event tagged with the caller's
 * string, so callers listen for that tag instead of using a return value. getChannelNo fills in a
 * vendor default when the stored channel is missing.
 */
package com.peldevo.business.module.bo;

import android.text.TextUtils;

import com.peldevo.arm.entity.PushConfigBean;
import com.peldevo.foundation.SocketEvent.SocketEventNotificationDataPicture;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.DeviceAPIProvider;
import com.peldevo.getway.provider.OemProvider;

public class BaseDeviceBo {



    /**
     * Numeric id used by the GateWayBo lookups and sent as text when renaming; OEMDeviceId is a
     * separate id string.
     */
    public int DeviceId;
    public String DeviceName;
    public String DeviceType;
    public String Model;
    public String DeviceVersion;
    /**
     * This and the other state fields are stored exactly as given, as ints or strings; this class
     * does not interpret or check their values.
     */
    public String Status;
    public String ConnectionState;
    public String OEM;
    public String AccessToken;
    public String OEMDeviceId;
    public String OEMPin;
    public String Location;
    public int AreaId;
    public String DevicePassword;
    public int NeedUpgrade;
    public int CostStatus;
    public int PushPlanVersion;
    public String PushPlanStatus;
    public int DeviceDefence;
    public String BattryStatus;
    public int AlarmSoundStatus;
    public int MicStatus;
    public String PIRStatus;
    public SocketEventNotificationDataPicture PicInfo;
    public String ChargeStatus;
    public String ChannelNo;

    public PushConfigBean PushConfig;


    /**
     * Each device object builds its own provider instances when it is created, so these fields
     * give no provider shared between devices.
     */
    public OemProvider mOemProvider = new OemProvider();
    public DeviceAPIProvider mDeviceAPIProvider = new DeviceAPIProvider();


    /**
     * Prepares a device kind after it is created; the base has nothing to prepare.
     */
    public void initDevice() {
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public void setDeviceID(int deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getDeviceVersion() {
        return DeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        DeviceVersion = deviceVersion;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getConnectionState() {
        return ConnectionState;
    }

    public void setConnectionState(String connectionState) {
        ConnectionState = connectionState;
    }

    public String getOEM() {
        return OEM;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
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

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getDevicePassword() {
        return DevicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        DevicePassword = devicePassword;
    }

    public int getNeedUpgrade() {
        return NeedUpgrade;
    }

    public void setNeedUpgrade(int needUpgrade) {
        NeedUpgrade = needUpgrade;
    }

    public int getCostStatus() {
        return CostStatus;
    }

    public void setCostStatus(int costStatus) {
        CostStatus = costStatus;
    }

    public int getPushPlanVersion() {
        return PushPlanVersion;
    }

    public void setPushPlanVersion(int pushPlanVersion) {
        PushPlanVersion = pushPlanVersion;
    }

    public String getPushPlanStatus() {
        return PushPlanStatus;
    }

    public void setPushPlanStatus(String pushPlanStatus) {
        PushPlanStatus = pushPlanStatus;
    }

    public int getDeviceDefence() {
        return DeviceDefence;
    }

    public void setDeviceDefence(int deviceDefence) {
        DeviceDefence = deviceDefence;
    }

    public String getBattryStatus() {
        return BattryStatus;
    }

    public void setBattryStatus(String battryStatus) {
        BattryStatus = battryStatus;
    }

    public int getAlarmSoundStatus() {
        return AlarmSoundStatus;
    }

    public void setAlarmSoundStatus(int alarmSoundStatus) {
        AlarmSoundStatus = alarmSoundStatus;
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

    public SocketEventNotificationDataPicture getPicInfo() {
        return PicInfo;
    }

    public void setPicInfo(SocketEventNotificationDataPicture picInfo) {
        PicInfo = picInfo;
    }

    public String getChargeStatus() {
        return ChargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        ChargeStatus = chargeStatus;
    }

    public String getChannelNo() {
        // Both an empty value and the literal text "null" count as missing. The default depends on
        // the vendor: "oblatix" gets "1" and "dahua" gets "0". The literal-first equals keeps a null
        // OEM from throwing.
        if ((("null").equals(ChannelNo) || TextUtils.isEmpty(ChannelNo)) && ("oblatix").equals(getOEM())) {
            ChannelNo = "1";
        } else {
            if ((("null").equals(ChannelNo) || TextUtils.isEmpty(ChannelNo)) && ("dahua").equals(getOEM())) {
                ChannelNo = "0";
            }
        }

        // Because the default is written back into ChannelNo, this getter changes state: for OEM
        // "dahua" and ChannelNo "null", the first call stores and returns "0", and later calls
        // return "0" directly. Any other OEM gets the stored value back unchanged, even when it is
        // null or empty.
        return ChannelNo;
    }

    /**
     * Setting null, empty or "null" here lets getChannelNo substitute the vendor default on its
     * next call.
     */
    public void setChannelNo(String channelNo) {
        ChannelNo = channelNo;
    }

    public PushConfigBean getPushConfig() {
        return PushConfig;
    }

    public void setPushConfig(PushConfigBean pushConfig) {
        PushConfig = pushConfig;
    }

    /**
     *  更改设备名称
     * @param tag
     * @param newDeviceName
     */
    public void changeDeviceName(String tag, String newDeviceName) throws IllegalAccessException {
        // Sends the device's current name, the new name, the id turned into text, the OEM fields
        // and the type; for example, id 15 goes out as "15". The result comes back only through
        // the callback, and DeviceName is not updated by this method, so callers that want the new
        // name shown must react to the success event.
        mDeviceAPIProvider.changeDeviceName(getDeviceName(), newDeviceName, String.valueOf(getDeviceId()),
                OEM, OEMDeviceId, DeviceType, new ModeCallBack() {
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // The failure event carries only the caller's tag as its action; the error
                        // code and message are not forwarded, so listeners can tell only that the
                        // rename failed.
                        EventFailure eventFailure = new EventFailure();
                        eventFailure.setAction(tag);
                        eventFailure.postEvent();
                    }

                    @Override
                    public void onSuccess(Object o) {

                        // The success event passes the response object as data under the same tag,
                        // so one listener can match both outcomes by action.
                        EventSuccess eventSuccess = new EventSuccess();
                        eventSuccess.setData(o);
                        eventSuccess.setAction(tag);
                        eventSuccess.postEvent();
                    }
                });
    }

    private boolean currentBaseSensor(BaseSensorBo sensorBo) {
        if (sensorBo.getOEMDeviceId().equals(getOEMDeviceId())) {
            return true;
        }
        return false;
    }

}
