/*
 * Pairs a location string with an int IsShow value; IsShow reads 0 until set, and no range is
 * checked here.
 */
package com.peldevo.arm.entity;

public class LocationsEvaluationBean {
    public String Location;
    public int IsShow;

    public int getIsShow() {
        return IsShow;
    }

    public String getLocation() {
        return Location;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
