/*
 * Carries a push message about one device: the omeDeviceId, a currentVersion string, title,
 * content and msgInfo texts, and isCustom and isSuccess flags. It has plain public fields with
 * accessors. The boolean getters share their names with the fields, isCustom() and isSuccess(),
 * while the setters are setCustom and setSuccess.
 */
package com.peldevo.arm.entity;

public class FirmPushInfo {
    public String omeDeviceId;
    public String currentVersion;
    public String content;
    public String title;
    public String msgInfo;
    /**
     * Both flags default to false, so an object whose isSuccess was never set reads the same as a
     * reported failure.
     */
    public boolean isCustom;
    public boolean isSuccess;

    public boolean isCustom() {
        return isCustom;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getOmeDeviceId() {
        return omeDeviceId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public void setOmeDeviceId(String omeDeviceId) {
        this.omeDeviceId = omeDeviceId;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
