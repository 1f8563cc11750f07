/*
 * Holds one device's NeedUpgrade int and its OEM, OEMDeviceId and Version strings, each read and
 * assigned directly by a plain getter and setter with no defaults or checks.
 */
package com.peldevo.getway.entity;

public class CurrentDeviceInfoBean {

    /**
     * An int rather than a boolean, with no range enforced; it is 0 when never set.
     */
    public int NeedUpgrade;
    public String OEM;
    public String OEMDeviceId;
    public String Version;

    public int getNeedUpgrade() {
        return NeedUpgrade;
    }

    public String getOEM() {
        return OEM;
    }

    public String getOEMDeviceId() {
        return OEMDeviceId;
    }

    public String getVersion() {
        return Version;
    }

    public void setNeedUpgrade(int NeedUpgrade) {
        this.NeedUpgrade = NeedUpgrade;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public void setOEMDeviceId(String OEMDeviceId) {
        this.OEMDeviceId = OEMDeviceId;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
