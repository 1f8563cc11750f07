/*
 * Holds an oem string, an oemDeviceId string and an integer sort value with plain accessors; sort
 * defaults to zero and nothing here validates or compares the values.
 */
package com.peldevo.arm.entity;

/**
 * 设备排序类
 */

public class DeviceSort {
    public String oemDeviceId;
    public String oem;
    public int sort;

    public String getOem() {
        return oem;
    }

    public String getOemDeviceId() {
        return oemDeviceId;
    }

    public int getSort() {
        return sort;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public void setOemDeviceId(String oemDeviceId) {
        this.oemDeviceId = oemDeviceId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
