/*
 * Holds the result of an app version check: whether to force or only suggest an update, the latest
 * version name and code, a memo and update notes, and the list of buttons to show. Each field has
 * a plain getter and setter; the boolean accessors are isForcedUpdate, setForcedUpdate, isShowTips
 * and setShowTips, so the bean properties are forcedUpdate and showTips rather than the field
 * names.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class CheckAppVersionBean {

    /**
     * IsForcedUpdate : true  //是否强制更新
     * IsShowTips : true
     * LatestVersion : string
     * LatestVersionCode : string
     * Memo : string
     */

    public boolean IsForcedUpdate;  //强制升级
    public boolean IsShowTips;  //提示升级
    public String LatestVersion; //最新版本
    /**
     * A String, not an int, so comparing versions by it compares text, where "10" sorts before
     * "9".
     */
    public String LatestVersionCode;  //最新版本号
    /**
     * Not in the sample above; held next to Memo with no rule linking the two.
     */
    public String UpdateNotes;
    public String Memo;  //更新说明
    /**
     * Null until set; callers iterating it must check for null.
     */
    public List<ButtonsBean> Buttons; //更新按钮

    public List<ButtonsBean> getButtons() {
        return Buttons;
    }

    public String getLatestVersion() {
        return LatestVersion;
    }

    public String getLatestVersionCode() {
        return LatestVersionCode;
    }

    public String getMemo() {
        return Memo;
    }

    public String getUpdateNotes() {
        return UpdateNotes;
    }

    public boolean isForcedUpdate() {
        return IsForcedUpdate;
    }

    public boolean isShowTips() {
        return IsShowTips;
    }

    public void setButtons(List<ButtonsBean> Buttons) {
        this.Buttons = Buttons;
    }

    public void setForcedUpdate(boolean ForcedUpdate) {
        IsForcedUpdate = ForcedUpdate;
    }

    public void setLatestVersion(String LatestVersion) {
        this.LatestVersion = LatestVersion;
    }

    public void setLatestVersionCode(String LatestVersionCode) {
        this.LatestVersionCode = LatestVersionCode;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public void setShowTips(boolean showTips) {
        IsShowTips = showTips;
    }

    public void setUpdateNotes(String UpdateNotes) {
        this.UpdateNotes = UpdateNotes;
    }

    /**
     * Static, so instances can be made without an enclosing CheckAppVersionBean.
     */
    public static class ButtonsBean {
        /**
         * ButtonTitle : string
         * ButtonType : string
         */

        public String ButtonTitle;   //按钮标题
        public String ButtonType; //按钮类型

        public String getButtonTitle() {
            return ButtonTitle;
        }

        public String getButtonType() {
            return ButtonType;
        }

        public void setButtonTitle(String ButtonTitle) {
            this.ButtonTitle = ButtonTitle;
        }

        public void setButtonType(String ButtonType) {
            this.ButtonType = ButtonType;
        }
    }
}
