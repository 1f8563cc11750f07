/*
 * Holds one group's summary as public fields with matching getters and setters, and nothing here
 * validates or converts values. It implements Serializable without declaring a serialVersionUID,
 * so the JVM derives one from the class shape, and adding, removing or retyping a field changes
 * it.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class GroupFamilyBean implements Serializable {

    /**
     * The int and boolean fields here read 0 and false until set, so an unset id, count or flag
     * can't be told apart from an explicit 0 or false.
     */
    public int AreaId;//居家id
    public String AreaName;//居家名字
    public int MemberCount;//成员个数
    public boolean IsActive;//是否激活 单状态值
    /**
     * Kept as a raw String; this class never parses or compares it.
     */
    public String Tstamp;//最新消息时间戳 （是否有未读消息）
    public String Headimgurl;
    public boolean IsBindDevice;//是否绑定设备 单状态值
    public String Tag;
    /**
     * Stored as a String, so a role check must compare text such as "1", not the int 1.
     */
    public String CurrentUserLevel;//角色 ：1 管理员，2 成员

    public int getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public String getCurrentUserLevel() {
        return CurrentUserLevel;
    }

    public String getHeadimgurl() {
        return Headimgurl;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public String getTag() {
        return Tag;
    }

    public String getTstamp() {
        return Tstamp;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public boolean isIsBindDevice() {
        return IsBindDevice;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public void setCurrentUserLevel(String currentUserLevel) {
        CurrentUserLevel = currentUserLevel;
    }

    public void setHeadimgurl(String headimgurl) {
        Headimgurl = headimgurl;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setIsBindDevice(boolean isBindDevice) {
        IsBindDevice = isBindDevice;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setTstamp(String tstamp) {
        Tstamp = tstamp;
    }
}
