/*
 * Carries a device serial, a channel number and an int Enable value. Through BaseBean it is
 * Serializable and can render itself as a JSON string.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

public class SoundStatus extends BaseBean {

    /**
     * Gson in BaseBean uses these field names as JSON keys, so renaming a field changes the
     * output.
     */
    public String deviceSerial;
    public int channelNo;
    public int Enable;

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getEnable() {
        return Enable;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }
}
