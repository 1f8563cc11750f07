/*
 * Serializable holder for a time zone as an int TimeZone, a description string and an ID string.
 */
package com.peldevo.getway.entity;

import java.io.Serializable;

public class TimeZoneInfoBean implements Serializable {

    /**
     * Kept as a plain int, which this class only stores and returns without checking or converting
     * it.
     */
    public int TimeZone;
    public String TimeZoneDesc;
    public String TimeZoneID;

    public int getTimeZone() {
        return TimeZone;
    }

    public String getTimeZoneDesc() {
        return TimeZoneDesc;
    }

    public String getTimeZoneID() {
        return TimeZoneID;
    }

    public void setTimeZone(int timeZone) {
        TimeZone = timeZone;
    }

    public void setTimeZoneDesc(String timeZoneDesc) {
        TimeZoneDesc = timeZoneDesc;
    }

    public void setTimeZoneID(String timeZoneID) {
        TimeZoneID = timeZoneID;
    }
}
