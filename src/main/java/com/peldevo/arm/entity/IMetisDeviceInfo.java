/*
 * Carries four text descriptors of one device as public String fields with plain accessors; all
 * start null and nothing here checks their format.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the
 * JVM-computed one.
 */
public class IMetisDeviceInfo implements Serializable {
    public String deviceMode;
    public String firmware;
    public String oem;
    public String oemDeviceId;

    public String getDeviceMode() {
        return deviceMode;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getOem() {
        return oem;
    }

    public String getOemDeviceId() {
        return oemDeviceId;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public void setOemDeviceId(String oemDeviceId) {
        this.oemDeviceId = oemDeviceId;
    }
}
