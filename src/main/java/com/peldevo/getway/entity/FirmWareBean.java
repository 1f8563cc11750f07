/*
 * Pairs a current-device record with a firmware record holding a latest version, a release note
 * and a forced-update flag; each accessor reads or writes one public field without copying or
 * checking it.
 */
package com.peldevo.getway.entity;

public class FirmWareBean {
    public CurrentDeviceInfoBean CurrentDeviceInfo;
    public FirmwareInfoBean FirmWareInfo;

    public CurrentDeviceInfoBean getCurrentDeviceInfo() {
        return CurrentDeviceInfo;
    }

    public FirmwareInfoBean getFirmWareInfo() {
        return FirmWareInfo;
    }

    public void setCurrentDeviceInfo(CurrentDeviceInfoBean CurrentDeviceInfo) {
        this.CurrentDeviceInfo = CurrentDeviceInfo;
    }

    public void setFirmWareInfo(FirmwareInfoBean FirmWareInfo) {
        this.FirmWareInfo = FirmWareInfo;
    }
}
