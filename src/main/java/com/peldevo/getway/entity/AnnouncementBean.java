/*
 * Holds one announcement record: its name, notice text, target app version, platform, release
 * time, type and id, each as a public field with a getter and setter.
 */
package com.peldevo.getway.entity;

public class AnnouncementBean {

    /**
     * AnnouncementName : string
     * AppVersion : string
     * AppVersionCode : 0
     * Notice : string
     * Platform : string
     * ReleaseDate : string
     * Type : string
     * ID : 0
     */

    public String AnnouncementName;
    public String AppVersion;
    /**
     * Numeric counterpart of AppVersion; nothing here keeps the two consistent.
     */
    public int AppVersionCode;
    public String Notice;
    public String Platform;  //平台
    /**
     * Kept as unparsed text, so ordering announcements by it compares strings unless a caller
     * parses them.
     */
    public String ReleaseDate;   //发布时间
    /**
     * Free text; this class defines no fixed set of values.
     */
    public String Type; //公告类型
    /**
     * Defaults to 0 when not set.
     */
    public int ID;

    public String getAnnouncementName() {
        return AnnouncementName;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public int getID() {
        return ID;
    }

    public String getNotice() {
        return Notice;
    }

    public String getPlatform() {
        return Platform;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public String getType() {
        return Type;
    }

    public void setAnnouncementName(String AnnouncementName) {
        this.AnnouncementName = AnnouncementName;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public void setAppVersionCode(int AppVersionCode) {
        this.AppVersionCode = AppVersionCode;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    public void setPlatform(String Platform) {
        this.Platform = Platform;
    }

    public void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
