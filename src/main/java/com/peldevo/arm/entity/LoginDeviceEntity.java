/*
 * Records the latest device and latest login time as two plain strings; the time stays text, so
 * any ordering or date math happens elsewhere.
 */
package com.peldevo.arm.entity;

public class LoginDeviceEntity {

    public String LatestDevice;
    public String LatestLoginTime;

    public String getLatestDevice() {
        return LatestDevice;
    }

    public String getLatestLoginTime() {
        return LatestLoginTime;
    }

    public void setLatestDevice(String LatestDevice) {
        this.LatestDevice = LatestDevice;
    }

    public void setLatestLoginTime(String LatestLoginTime) {
        this.LatestLoginTime = LatestLoginTime;
    }
}
