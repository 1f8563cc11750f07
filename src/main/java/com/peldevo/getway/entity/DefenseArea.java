/*
 * Holds one area: its id, name, tag, user level, device count and push plan version. It also keeps
 * an E911 validity flag with an int reason, a time-zone object, an address object and a list of
 * OEM accounts. Identity rests on AreaId alone, since equals and hashCode look only at that field.
 * Two instances with the same id but different names therefore count as the same area in sets,
 * maps and list lookups.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

import java.util.List;
import java.util.Objects;

public class DefenseArea extends BaseBean {
    public AFAddressBean AFAddress;
    public int AreaId;
    public int DeviceCount;
    public int PushPlanVersion;
    public int E911InvalidReason;
    public String AreaName;
    public String Tag;
    public String UserLevel;
    public boolean E911Valid;
    public TimeZoneInfoBean TimeZoneInfo;
    public List<OEMAccount> OEMAccountList;

    public List<OEMAccount> getOEMAccountList() {
        return OEMAccountList;
    }

    public void setOEMAccountList(List<OEMAccount> OEMAccountList) {
        this.OEMAccountList = OEMAccountList;
    }

    public int getE911InvalidReason() {
        return E911InvalidReason;
    }

    public void setE911InvalidReason(int e911InvalidReason) {
        E911InvalidReason = e911InvalidReason;
    }

    public void setTimeZoneInfo(TimeZoneInfoBean timeZoneInfo) {
        TimeZoneInfo = timeZoneInfo;
    }

    public TimeZoneInfoBean getTimeZoneInfo() {
        return TimeZoneInfo;
    }

    public boolean isE911Valid() {
        return E911Valid;
    }

    public void setE911Valid(boolean e911Valid) {
        E911Valid = e911Valid;
    }

    public void setAFAddress(AFAddressBean AFAddress) {
        this.AFAddress = AFAddress;
    }

    public AFAddressBean getAFAddress() {
        return AFAddress;
    }

    public void setDeviceCount(int DeviceCount) {
        this.DeviceCount = DeviceCount;
    }

    public int getDeviceCount() {
        return DeviceCount;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getTag() {
        return Tag;
    }

    public void setUserLevel(String UserLevel) {
        this.UserLevel = UserLevel;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    /**
     * The parameter, despite its name, is an int and is stored into PushPlanVersion.
     */
    public void setPushPlanVersion(int OEMAccountList) {
        this.PushPlanVersion = OEMAccountList;
    }

    public int getPushPlanVersion() {
        return PushPlanVersion;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getAreaName() {
        return AreaName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof DefenseArea) {
            // Converts both ids to decimal text and compares them, which gives the same result as
            // int equality. Ids 12 and 12 give "12" and "12", so true; 12 and -12 give "12" and
            // "-12", so false. instanceof also lets subclass instances with the same id compare
            // equal.
            return String.valueOf(AreaId).equals("" + ((DefenseArea) obj).AreaId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the one field that equals compares, so equal areas hash alike; for AreaId 12,
        // Objects.hash gives 31 * 1 + 12 = 43.
        return Objects.hash(AreaId);
    }
}
