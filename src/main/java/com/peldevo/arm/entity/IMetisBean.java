/*
 * Groups several optional parts of one record: a device list, a single device entry, setup state,
 * an info message, time info and an error. Each part is held by reference in a public field with
 * plain accessors. Any part left unset stays null, so readers must check each one before use.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;
import java.util.List;

public class IMetisBean implements Serializable {

    public List<IMetisDeviceInfo> devicesInfo;
    public SetUpInfo setup;
    public IMetisInfoMsg InfoMsg;
    public IMetisTimeInfo timeInfo;
    public IMetisDeviceInfo iMetisDeviceInfo;
    public IMetisError iMetisError;
    public boolean isAdmin; // 是否为管理员 默认false

    /**
     * Uses the boolean bean form isAdmin/setAdmin, while the object fields below use
     * getiMetis/setiMetis names.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public List<IMetisDeviceInfo> getDevicesInfo() {
        return devicesInfo;
    }

    public IMetisInfoMsg getInfoMsg() {
        return InfoMsg;
    }

    public SetUpInfo getSetup() {
        return setup;
    }

    public IMetisTimeInfo getTimeInfo() {
        return timeInfo;
    }

    public IMetisDeviceInfo getiMetisDeviceInfo() {
        return iMetisDeviceInfo;
    }

    public IMetisError getiMetisError() {
        return iMetisError;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * here.
     */
    public void setDevicesInfo(List<IMetisDeviceInfo> devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public void setInfoMsg(IMetisInfoMsg infoMsg) {
        InfoMsg = infoMsg;
    }

    public void setSetup(SetUpInfo setup) {
        this.setup = setup;
    }

    public void setTimeInfo(IMetisTimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setiMetisDeviceInfo(IMetisDeviceInfo iMetisDeviceInfo) {
        this.iMetisDeviceInfo = iMetisDeviceInfo;
    }

    public void setiMetisError(IMetisError iMetisError) {
        this.iMetisError = iMetisError;
    }


}
