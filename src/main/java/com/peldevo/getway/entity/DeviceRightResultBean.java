/*
 * Holds a cost status code, its text description and a list of RightDetailBean entries, each
 * exposed through a plain getter and setter.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class DeviceRightResultBean {


    public int CostStatus;
    public String CostStatusDesc;
    /**
     * Stored and returned by reference and null until set; its entries are not checked against
     * CostStatus.
     */
    public List<RightDetailBean> DeviceRightList;

    public int getCostStatus() {
        return CostStatus;
    }

    public String getCostStatusDesc() {
        return CostStatusDesc;
    }

    public List<RightDetailBean> getDeviceRightList() {
        return DeviceRightList;
    }

    public void setCostStatus(int CostStatus) {
        this.CostStatus = CostStatus;
    }

    public void setCostStatusDesc(String CostStatusDesc) {
        this.CostStatusDesc = CostStatusDesc;
    }

    public void setDeviceRightList(List<RightDetailBean> DeviceRightList) {
        this.DeviceRightList = DeviceRightList;
    }

}
