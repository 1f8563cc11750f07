/*
 * Carries one postal address with its coordinates, time zone and an attached fixed-line phone
 * record, as public fields with a getter and setter each. The fields follow the keys of the sample
 * listed in the class comment, except CoordinateFrame and AddressStatus, which that sample lacks.
 * No setter validates or converts its value, so strings such as the coordinates and CreateDate are
 * stored exactly as given.
 */
package com.peldevo.getway.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape; adding or
 * removing a field changes it, and copies serialized before the change then fail to read back.
 * Serializing an instance with a non-null PSTN also requires PSTNEntity to be Serializable, or
 * writing throws NotSerializableException.
 */
public class AFAddressBean implements Serializable {
    /**
     * AddressLine : string
     * AddressType : string
     * AreaId : 0
     * City : string
     * Country : string
     * CreateDate : 2015-11-20T10:35:31.002Z
     * Latitude : string
     * Longitude : string
     * PSTN : {"ID":0,"Number":"string","City":"string",
     * "IsOccupied":0,"IsDefault":0,"IsMainCallNumber":0,
     * "AreaId":0,"Country":"string","State":"string","Street":"string","ResourceId":0}
     * State : string
     * StreetName : string
     * StreetNumber : string
     * TimeZone : 0
     * TimeZoneId : string
     * Zip : string
     */

    /**
     * 门牌地址.
     */
    public String AddressLine;
    /**
     * 地址类型.
     */
    public String AddressType;
    /**
     * Numeric area identifier; stays 0 when no value is set, the same value the sample shows.
     */
    public int AreaId;
    /**
     * 城市. Indicates the name of the city or town.
     */
    public String City;
    /**
     * 坐标系.
     */
    public String CoordinateFrame;
    /**
     * 国家.
     */
    public String Country;
    /**
     * 创建时间.
     */
    public String CreateDate;
    /**
     * 纬度. 例如 40.7137447
     */
    public String Latitude;
    /**
     * 经度. 例如 -73.9596671
     */
    public String Longitude;
    /**
     * 固话.
     */
    public PSTNEntity PSTN;
    /**
     * 省份.	Indicates the name of the province or state.
     */
    public String State;
    /**
     * 路名（只是道路名）.
     */
    public String StreetName;
    /**
     * 门牌号	即门牌地址中的门牌号部分.
     */
    public String StreetNumber;
    /**
     * Numeric zone value held apart from TimeZoneId; nothing here checks that the two agree.
     */
    public int TimeZone;
    /**
     * 时区Id.
     */
    public String TimeZoneId;
    /**
     * 邮编.
     */
    public String Zip;
    /**
     * Starts at -1 in every instance created with new, which separates "never set" from a real
     * status of 0; it is absent from the sample, so it keeps -1 unless a caller or mapper writes
     * it.
     */
    public int AddressStatus=-1;

    public String getAddressLine() {
        return AddressLine;
    }

    public int getAddressStatus() {
        return AddressStatus;
    }

    public String getAddressType() {
        return AddressType;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getCity() {
        return City;
    }

    public String getCoordinateFrame() {
        return CoordinateFrame;
    }

    public String getCountry() {
        return Country;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * Returned as text, for example "40.7137447"; callers that need a number must parse it and
     * handle null or malformed input themselves.
     */
    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public PSTNEntity getPSTN() {
        return PSTN;
    }

    public String getState() {
        return State;
    }

    public String getStreetName() {
        return StreetName;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    public int getTimeZone() {
        return TimeZone;
    }

    public String getTimeZoneId() {
        return TimeZoneId;
    }

    public String getZip() {
        return Zip;
    }

    public void setAddressLine(String AddressLine) {
        this.AddressLine = AddressLine;
    }

    public void setAddressStatus(int addressStatus) {
        AddressStatus = addressStatus;
    }

    public void setAddressType(String AddressType) {
        this.AddressType = AddressType;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setCoordinateFrame(String CoordinateFrame) {
        this.CoordinateFrame = CoordinateFrame;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setPSTN(PSTNEntity PSTN) {
        this.PSTN = PSTN;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setStreetName(String StreetName) {
        this.StreetName = StreetName;
    }

    public void setStreetNumber(String StreetNumber) {
        this.StreetNumber = StreetNumber;
    }

    public void setTimeZone(int TimeZone) {
        this.TimeZone = TimeZone;
    }

    public void setTimeZoneId(String TimeZoneId) {
        this.TimeZoneId = TimeZoneId;
    }

    public void setZip(String Zip) {
        this.Zip = Zip;
    }

}
