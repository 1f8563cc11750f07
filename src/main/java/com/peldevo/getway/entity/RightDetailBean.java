/*
 * Pairs an integer right ID with its description string; RoleResultListBean keeps a list of these.
 */
package com.peldevo.getway.entity;

public class RightDetailBean {


    public String RightDesc;
    public int RightId;

    public String getRightDesc() {
        return RightDesc;
    }

    public int getRightId() {
        return RightId;
    }

    public void setRightDesc(String RightDesc) {
        this.RightDesc = RightDesc;
    }

    public void setRightId(int RightId) {
        this.RightId = RightId;
    }
}
