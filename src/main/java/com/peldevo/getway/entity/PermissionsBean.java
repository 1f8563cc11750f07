/*
 * Holds two permission result lists, one of account-right results and one of device-right results.
 * The getters return the stored list references, so they return null if a list was never set, and
 * edits to a returned list change this bean.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class PermissionsBean {


    public List<AccountRightResultBean> AccountRightResult;
    public List<DeviceRightResultBean> DeviceRightResult;

    public List<AccountRightResultBean> getAccountRightResult() {
        return AccountRightResult;
    }

    public List<DeviceRightResultBean> getDeviceRightResult() {
        return DeviceRightResult;
    }

    public void setAccountRightResult(List<AccountRightResultBean> AccountRightResult) {
        this.AccountRightResult = AccountRightResult;
    }

    public void setDeviceRightResult(List<DeviceRightResultBean> DeviceRightResult) {
        this.DeviceRightResult = DeviceRightResult;
    }
}
