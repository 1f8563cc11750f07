/*
 * Holds a device serial, a channel number and an enable value. They start at "" and -1, so an
 * unset instance can be told apart from one set to 0.
 */
package com.peldevo.getway.entity.oem;

public class OemLight {

    public String deviceSerial = "";
    public int channelNo = -1;
    public int enable = -1;

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getEnable() {
        return enable;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
