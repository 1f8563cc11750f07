/*
 * Plain data holder for one video record: device identity and location, channel, time range, alarm
 * times, a status flag and a list of integer sources. Every field is public and also has a plain
 * getter and setter pair, so callers can read or write it either way and both paths see the same
 * value. No method checks, parses or converts anything, so field values keep exactly the form
 * callers give them.
 */
package com.peldevo.arm.entity;

import java.util.List;

public class VideoInfo {

    /**
     * Start and end times are kept as free-form strings; nothing here enforces a format or checks
     * that the end comes after the start.
     */
    public String BeginTime;
    public String EndTime;
    /**
     * Defaults to false until set.
     */
    public boolean VideoSourceStatus;
    public int AreaId;
    public String OemDeviceId;
    public String DeviceLocation;
    public String Channel;
    public String Oem;
    public String DeviceId;
    public String AlarmBeginLocalTime;
    public String AlarmEndLocalTime;
    /**
     * Defaults to 0 until set.
     */
    public int CostStatus;
    /**
     * Null until a list is assigned.
     */
    public List<Integer> VideoSource;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public boolean isVideoSourceStatus() {
        return VideoSourceStatus;
    }

    public void setVideoSourceStatus(boolean VideoSourceStatus) {
        this.VideoSourceStatus = VideoSourceStatus;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public String getOemDeviceId() {
        return OemDeviceId;
    }

    public void setOemDeviceId(String OemDeviceId) {
        this.OemDeviceId = OemDeviceId;
    }

    public String getDeviceLocation() {
        return DeviceLocation;
    }

    public void setDeviceLocation(String DeviceLocation) {
        this.DeviceLocation = DeviceLocation;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public String getOem() {
        return Oem;
    }

    public void setOem(String Oem) {
        this.Oem = Oem;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getAlarmBeginLocalTime() {
        return AlarmBeginLocalTime;
    }

    public void setAlarmBeginLocalTime(String AlarmBeginLocalTime) {
        this.AlarmBeginLocalTime = AlarmBeginLocalTime;
    }

    public String getAlarmEndLocalTime() {
        return AlarmEndLocalTime;
    }

    public void setAlarmEndLocalTime(String AlarmEndLocalTime) {
        this.AlarmEndLocalTime = AlarmEndLocalTime;
    }

    public int getCostStatus() {
        return CostStatus;
    }

    public void setCostStatus(int CostStatus) {
        this.CostStatus = CostStatus;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this object's
     * list.
     */
    public List<Integer> getVideoSource() {
        return VideoSource;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setVideoSource(List<Integer> VideoSource) {
        this.VideoSource = VideoSource;
    }
}
