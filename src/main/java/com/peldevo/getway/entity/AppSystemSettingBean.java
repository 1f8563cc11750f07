/*
 * Holds app-wide settings: a refresh interval for messages or live views and a list of role
 * results, each with a getter and setter.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class AppSystemSettingBean {

    /**
     * Plain int with no unit or range enforced here; 0 and negative values are kept as is.
     */
    public int MessageOrLiveInterval;//消息或直播刷新间隔
    public List<RoleResultListBean> roleResultList;

    public int getMessageOrLiveInterval() {
        return MessageOrLiveInterval;
    }

    public List<RoleResultListBean> getRoleResultList() {
        return roleResultList;
    }

    public void setMessageOrLiveInterval(int MessageOrLiveInterval) {
        this.MessageOrLiveInterval = MessageOrLiveInterval;
    }

    public void setRoleResultList(List<RoleResultListBean> roleResultList) {
        this.roleResultList = roleResultList;
    }


}
