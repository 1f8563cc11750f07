/*
 * Describes one device: its AFAddressBean, the area it belongs to by numeric ID and by name, its
 * type and model names, an OEM and OEM device ID, a PIN, a status, a tag and a user level. Every
 * field is public and every accessor passes values straight through without validation, so strings
 * may be null and AreaId is 0 until set.
 */
package com.peldevo.getway.entity;

public class SingleDeviceInfo {


    /**
     * A nested address object that getAFAddress returns by reference, so edits to it affect this
     * device record.
     */
    public AFAddressBean AFAddress;
    /**
     * The only numeric field. AreaName is stored separately, so setting one never updates the
     * other.
     */
    public int AreaId;
    public String AreaName;
    public String DevType;
    public String ModelName;
    public String OEM;
    public String OEMDeviceId;
    public String Pin;
    public String Status;
    public String Tag;
    /**
     * Like Status, a free-form String; no set of allowed values is enforced here.
     */
    public String UserLevel;

    public AFAddressBean getAFAddress() {
        return AFAddress;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public String getDevType() {
        return DevType;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getOEM() {
        return OEM;
    }

    public String getOEMDeviceId() {
        return OEMDeviceId;
    }

    public String getPin() {
        return Pin;
    }

    public String getStatus() {
        return Status;
    }

    public String getTag() {
        return Tag;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public void setAFAddress(AFAddressBean AFAddress) {
        this.AFAddress = AFAddress;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public void setDevType(String DevType) {
        this.DevType = DevType;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public void setOEMDeviceId(String OEMDeviceId) {
        this.OEMDeviceId = OEMDeviceId;
    }

    public void setPin(String Pin) {
        this.Pin = Pin;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setUserLevel(String UserLevel) {
        this.UserLevel = UserLevel;
    }


}
