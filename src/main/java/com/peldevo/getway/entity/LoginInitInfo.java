/*
 * Bundles, under a BaseBean subclass, an app system setting object, the account profile as a
 * LoginInfo, a list of DefenseArea entries and a SipInfoEntity. The accessors read and write the
 * public fields directly without copying, so a caller that edits the returned DefenseAreaList
 * changes this object's list. The LoginInfo held here builds its User only when its getCurrentUser
 * is called.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

import java.util.List;


public class LoginInitInfo extends BaseBean {
    public AppSystemSettingBean AppSystemSetting;
    public LoginInfo APPAccountInfo;
    public List<DefenseArea> DefenseAreaList;
    public SipInfoEntity SipInfo;

    public LoginInfo getAPPAccountInfo() {
        return APPAccountInfo;
    }

    public AppSystemSettingBean getAppSystemSetting() {
        return AppSystemSetting;
    }

    public List<DefenseArea> getDefenseAreaList() {
        return DefenseAreaList;
    }

    public SipInfoEntity getSipInfo() {
        return SipInfo;
    }

    public void setAPPAccountInfo(LoginInfo APPAccountInfo) {
        this.APPAccountInfo = APPAccountInfo;
    }

    public void setAppSystemSetting(AppSystemSettingBean AppSystemSetting) {
        this.AppSystemSetting = AppSystemSetting;
    }

    public void setDefenseAreaList(List<DefenseArea> DefenseAreaList) {
        this.DefenseAreaList = DefenseAreaList;
    }

    public void setSipInfo(SipInfoEntity SipInfo) {
        this.SipInfo = SipInfo;
    }
}
