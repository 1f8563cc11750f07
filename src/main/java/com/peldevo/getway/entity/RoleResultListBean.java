/*
 * Wraps a single list of RightDetailBean entries, each an ID plus a description. The list is
 * returned and replaced by reference.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class RoleResultListBean {


    public List<RightDetailBean> RoleRightList;

    public List<RightDetailBean> getRoleRightList() {
        return RoleRightList;
    }

    public void setRoleRightList(List<RightDetailBean> RoleRightList) {
        this.RoleRightList = RoleRightList;
    }
}
