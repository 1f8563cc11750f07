/*
 * Holds an account ID, an app login ID, a login name and an auto-upload setting as plain public
 * fields with matching accessors.
 */
package com.peldevo.getway.entity;

public class GetLogInfoBean {
    public int AccountId;
    public int AppLoginId;
    /**
     * Kept as an int rather than a boolean, so any integer value passes through unchanged; nothing
     * here limits it to 0 and 1.
     */
    public int IsAutoUpload;
    public String LoginName;

    public int getAccountId() {
        return AccountId;
    }

    public int getAppLoginId() {
        return AppLoginId;
    }

    public int getIsAutoUpload() {
        return IsAutoUpload;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setAccountId(int AccountId) {
        this.AccountId = AccountId;
    }

    public void setAppLoginId(int AppLoginId) {
        this.AppLoginId = AppLoginId;
    }

    public void setIsAutoUpload(int IsAutoUpload) {
        this.IsAutoUpload = IsAutoUpload;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }
}
