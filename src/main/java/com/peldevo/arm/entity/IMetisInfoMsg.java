/*
 * Flat record mixing int codes and text values for one message, each behind a plain getter and
 * setter that neither checks ranges nor converts types. Reading an unset field gives 0 or null
 * rather than an error.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class IMetisInfoMsg implements Serializable {

    public int playSource;
    /**
     * An int rather than a boolean, so callers compare it against numeric codes; it reads 0 until
     * set.
     */
    public int enable;
    /**
     * Held as text; duration beside it is a separate int, and nothing here combines the two or
     * fixes their units.
     */
    public String startTime;
    public int duration;
    public int scoreEntrance;
    public String pushType;
    public String wifiName;
    public int wifiLevel;
    public String notificationId;
    /**
     * Like the other ints here it defaults to 0, which can't be told apart from an explicit 0.
     */
    public int tfStatus;

    public int getDuration() {
        return duration;
    }

    public int getEnable() {
        return enable;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getPlaySource() {
        return playSource;
    }

    public String getPushType() {
        return pushType;
    }

    public int getScoreEntrance() {
        return scoreEntrance;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTfStatus() {
        return tfStatus;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPlaySource(int playSource) {
        this.playSource = playSource;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setScoreEntrance(int scoreEntrance) {
        this.scoreEntrance = scoreEntrance;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTfStatus(int tfStatus) {
        this.tfStatus = tfStatus;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
