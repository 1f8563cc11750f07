/*
 * Holds the payload of one notification as plain mutable fields, reached either directly or
 * through matching getters and setters that read and write the same storage without checks or
 * conversion. SocketEventBase carries one instance as its NotificationData, and each entry of
 * FileList is an ITalkFile, so a whole notification with its files can go through Java
 * serialization as one object graph. Time values are kept as strings exactly as set, and numeric
 * and boolean fields fall back to Java defaults when never assigned.
 */
package com.peldevo.foundation.SocketEvent;

import com.peldevo.arm.entity.AIResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it and makes earlier serialized copies unreadable.
 */
public class HistoryNotificationDataBean implements Serializable{

    /**
     * Whatever object this holds must itself be serializable at runtime, or serializing the bean
     * throws NotSerializableException; a null value serializes without trouble.
     */
    public AIResultBean AIResult;

    /**
     * The alarm and estimated time fields are plain strings; nothing here parses them or checks
     * that a begin time comes before an end time.
     */
    public String AlarmBeginLocalTime;

    public String AlarmEndLocalTime;

    public String AlarmLocalTime;

    /**
     * AreaId, CostStatus and IsDuration are ints that read 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    public int AreaId;

    public String BeginTime;

    public String Channel;

    public int CostStatus;

    public String DeviceId;

    public String DeviceName;

    public String EndTime;

    public String EstimatedBeginLocalTime;

    /**
     * getFileList hands back this same list reference, so edits made through the returned list
     * show up in this bean.
     */
    public List<ITalkFile> FileList;

    public List<String> IconList;

    public int IsDuration;

    public String Location;

    public String OEMDeviceId;

    public String OEMName;

    public String OEMPin;

    public String PicName;


    public String PicNameType;

    public String SN;

    public String StartTime;

    public String Tstamp;

    /**
     * VideoSource holds boxed Integer values, so its entries may be null; VideoSourceStatus is a
     * primitive that reads false until set.
     */
    public List<Integer> VideoSource;

    public boolean VideoSourceStatus;

    public String content;

    public AIResultBean getAIResult() {
        return AIResult;
    }

    public String getAlarmBeginLocalTime() {
        return AlarmBeginLocalTime;
    }

    public String getAlarmEndLocalTime() {
        return AlarmEndLocalTime;
    }

    public String getAlarmLocalTime() {
        return AlarmLocalTime;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getChannel() {
        return Channel;
    }

    public String getContent() {
        return content;
    }

    public int getCostStatus() {
        return CostStatus;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getEstimatedBeginLocalTime() {
        return EstimatedBeginLocalTime;
    }

    public List<ITalkFile> getFileList() {
        return FileList;
    }

    public List<String> getIconList() {
        return IconList;
    }

    public int getIsDuration() {
        return IsDuration;
    }

    public String getLocation() {
        return Location;
    }

    public String getOEMDeviceId() {
        return OEMDeviceId;
    }

    public String getOEMName() {
        return OEMName;
    }

    public String getOEMPin() {
        return OEMPin;
    }

    public String getPicName() {
        return PicName;
    }

    public String getPicNameType() {
        return PicNameType;
    }

    public String getSN() {
        return SN;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getTstamp() {
        return Tstamp;
    }

    public List<Integer> getVideoSource() {
        return VideoSource;
    }

    public boolean getVideoSourceStatus() {
        return VideoSourceStatus;
    }


    public void setAIResult(AIResultBean AIResult) {
        this.AIResult = AIResult;
    }

    public void setAlarmBeginLocalTime(String AlarmBeginLocalTime) {
        this.AlarmBeginLocalTime = AlarmBeginLocalTime;
    }

    public void setAlarmEndLocalTime(String AlarmEndLocalTime) {
        this.AlarmEndLocalTime = AlarmEndLocalTime;
    }

    public void setAlarmLocalTime(String AlarmLocalTime) {
        this.AlarmLocalTime = AlarmLocalTime;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCostStatus(int CostStatus) {
        this.CostStatus = CostStatus;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setEstimatedBeginLocalTime(String EstimatedBeginLocalTime) {
        this.EstimatedBeginLocalTime = EstimatedBeginLocalTime;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * are visible here; null is accepted.
     */
    public void setFileList(List<ITalkFile> FileList) {
        this.FileList = FileList;
    }

    public void setIconList(List<String> IconList) {
        this.IconList = IconList;
    }

    public void setIsDuration(int IsDuration) {
        this.IsDuration = IsDuration;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setOEMDeviceId(String OEMDeviceId) {
        this.OEMDeviceId = OEMDeviceId;
    }

    public void setOEMName(String OEMName) {
        this.OEMName = OEMName;
    }

    public void setOEMPin(String OEMPin) {
        this.OEMPin = OEMPin;
    }

    public void setPicName(String PicName) {
        this.PicName = PicName;
    }

    public void setPicNameType(String PicNameType) {
        this.PicNameType = PicNameType;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setTstamp(String Tstamp) {
        this.Tstamp = Tstamp;
    }

    public void setVideoSource(List<Integer> VideoSource) {
        this.VideoSource = VideoSource;
    }

    public void setVideoSourceStatus(boolean VideoSourceStatus) {
        this.VideoSourceStatus = VideoSourceStatus;
    }
}
