/*
 * Holds an SSID together with a quality value and a separate unit string, all stored as Strings.
 * The quality is therefore neither parsed nor range-checked, and its unit is kept apart from it.
 */
package com.peldevo.getway.entity;


public class SeeWifiDecBean {
    public String Quality;
    public String SSID;
    public String Unit;

    public String getQuality() {
        return Quality;
    }

    public String getSSID() {
        return SSID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setQuality(String Quality) {
        this.Quality = Quality;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }
}
