/*
 * Pairs a role name with the list of its rights, through plain getters and setters.
 */
package com.peldevo.getway.entity;

import java.util.List;

// {"RoleName":"string","RoleRightList":[]}

public class AccountRightResultBean {
    /**
     * RoleName : string
     * RoleRightList : []
     */
    public String RoleName;

    public String getRoleName() {
        return RoleName;
    }

    public List<RightDetailBean> getRoleRightList() {
        return RoleRightList;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public void setRoleRightList(List<RightDetailBean> RoleRightList) {
        this.RoleRightList = RoleRightList;
    }

    /**
     * Declared below the accessors, which Java allows; it stays null until set, so
     * getRoleRightList can return null rather than an empty list.
     */
    public List<RightDetailBean> RoleRightList;

}
