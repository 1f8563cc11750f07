/*
 * Holds six string values describing a camera event (an info text, its time, a location, a
 * notification id and a begin and end time), each public and with a getter and setter; nothing is
 * parsed or checked, so the time fields keep whatever text format the caller passes in.
 */
package com.peldevo.business.oem.oblatix;

/**
 * 基本信息
 */
public class CameraInfo {
    public String mOblatixInfo;
    public String mOblatixTime;
    public String mLocation;
    public String mBeginTime;
    public String mEndTime;
    public String mNotificationId;

    /**
     * The argument order differs from the field order: notificationId comes fourth, before
     * beginTime and endTime. All six parameters are String, so swapping two of them at a call site
     * still compiles and silently stores values in the wrong fields.
     */
    public CameraInfo(String oblatixInfo, String oblatixTime, String location, String notificationId, String beginTime, String endTime) {
        mOblatixInfo = oblatixInfo;
        mOblatixTime = oblatixTime;
        mLocation = location;
        mNotificationId = notificationId;
        mBeginTime = beginTime;
        mEndTime = endTime;
    }

    /**
     * Accessor names keep the m prefix of the fields, for example getmBeginTime and setmBeginTime,
     * so callers must use these exact names.
     */
    public String getmBeginTime() {
        return mBeginTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public String getmOblatixInfo() {
        return mOblatixInfo;
    }

    public String getmOblatixTime() {
        return mOblatixTime;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmNotificationId() {
        return mNotificationId;
    }

    public void setmBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmOblatixInfo(String mOblatixInfo) {
        this.mOblatixInfo = mOblatixInfo;
    }

    public void setmOblatixTime(String mOblatixTime) {
        this.mOblatixTime = mOblatixTime;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public void setmNotificationId(String mNotificationId) {
        this.mNotificationId = mNotificationId;
    }
}
