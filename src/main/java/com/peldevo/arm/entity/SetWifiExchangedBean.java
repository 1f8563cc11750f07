/*
 * Pairs an OldOEMDeviceId with a NewOEMDeviceId under one int AreaId, plus a Status string.
 */
package com.peldevo.arm.entity;

public class SetWifiExchangedBean {

    public int AreaId;
    public String NewOEMDeviceId;
    public String OldOEMDeviceId;
    /**
     * Status is free text with no allowed values checked here, and AreaId reads 0 until set.
     */
    public String Status;

    public int getAreaId() {
        return AreaId;
    }

    public String getNewOEMDeviceId() {
        return NewOEMDeviceId;
    }

    public String getOldOEMDeviceId() {
        return OldOEMDeviceId;
    }

    public String getStatus() {
        return Status;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public void setNewOEMDeviceId(String NewOEMDeviceId) {
        this.NewOEMDeviceId = NewOEMDeviceId;
    }

    public void setOldOEMDeviceId(String OldOEMDeviceId) {
        this.OldOEMDeviceId = OldOEMDeviceId;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
