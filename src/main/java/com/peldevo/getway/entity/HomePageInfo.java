/*
 * Groups three results into one object: a list of devices, a weather record and a further entity
 * held in TwitterList. The accessors read and write the public fields directly, so any of them is
 * null until it is set.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.weather.Weather;

import java.util.List;

public class HomePageInfo {
    public List<Device> DeviceList;
    public Weather WeatherInfo;
    public TwitterBaseEntity TwitterList;

    public List<Device> getDeviceList() {
        return DeviceList;
    }

    public TwitterBaseEntity getTwitterList() {
        return TwitterList;
    }

    public Weather getWeatherInfo() {
        return WeatherInfo;
    }

    public void setDeviceList(List<Device> DeviceList) {
        this.DeviceList = DeviceList;
    }

    public void setTwitterList(TwitterBaseEntity TwitterList) {
        this.TwitterList = TwitterList;
    }

    public void setWeatherInfo(Weather WeatherInfo) {
        this.WeatherInfo = WeatherInfo;
    }
}
