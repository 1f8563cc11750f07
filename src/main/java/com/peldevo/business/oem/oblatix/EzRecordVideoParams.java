/*
 * Plain holder that pairs a CameraInfo with a device id, pin, channel number and arm time, all
 * kept as strings; no value is checked or converted.
 */
package com.peldevo.business.oem.oblatix;

public class EzRecordVideoParams {
    /**
     * 基本信息
     */
    public CameraInfo mBaseInfo;
    public String mOEM;
    public String mOEMDeviceId;
    public String mOEMPin;//萤石验证码
    public String mChannelNo;//萤石通道号
    public String mArmTime;
    /**
     * getArmDate and setArmDate read and write mArmTime; there is no separate date field, so a
     * caller gets back exactly the string it last stored.
     */
    public String getArmDate() {
        return mArmTime;
    }

    public void setArmDate(String armTime) {
        mArmTime = armTime;
    }

    public String getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(String channelNo) {
        mChannelNo = channelNo;
    }

    public String getOEM() {
        return mOEM;
    }

    public void setOEM(String OEM) {
        mOEM = OEM;
    }

    public String getOEMDeviceId() {
        return mOEMDeviceId;
    }

    public void setOEMDeviceId(String OEMDeviceId) {
        mOEMDeviceId = OEMDeviceId;
    }

    public String getOEMPin() {
        return mOEMPin;
    }

    public void setOEMPin(String OEMPin) {
        mOEMPin = OEMPin;
    }

    public CameraInfo getBaseInfo() {
        return mBaseInfo;
    }

    public void setBaseInfo(CameraInfo baseInfo) {
        mBaseInfo = baseInfo;
    }

}
