/*
 * Holds one postal address tied to an account id, as public fields with a getter and setter each,
 * and extends ResponseBean so an instance also carries that class's members. The fields follow the
 * keys of the sample above; unlike AFAddressBean it has no coordinates, phone record or time zone,
 * and AccountId is an int here while AppDevice keeps its AccountId as a String.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.net.commons.ResponseBean;

// {"AccountId":0,"AddressLine":"string","AreaId":0,"City":"string","Country":"string","CreateDate":"2015-10-22T10:28:50.955Z","State":"string","StreetName":"string","StreetNumber":"string","Zip":"string"}

public class AccountAddress extends ResponseBean {
    /**
     * AccountId : 0
     * AddressLine : string
     * AreaId : 0
     * City : string
     * Country : string
     * CreateDate : 2015-10-22T10:28:50.955Z
     * State : string
     * StreetName : string
     * StreetNumber : string
     * Zip : string
     */

    public int AccountId;   //用户id number
    public String AddressLine;   //门牌地址。 string
    /**
     * Defaults to 0 when the source gives no value, the same value the sample shows.
     */
    public int AreaId;// 城市Id int
    public String City;   //城市。 string
    public String Country;   //国家。 string
    /**
     * Kept as the raw timestamp text in the ISO-8601 form the sample shows; nothing here parses or
     * checks it.
     */
    public String CreateDate;   //创建时间 string
    public String State;   //省份 string
    public String StreetName;   //路名 string
    public String StreetNumber;   //门牌号 string
    public String Zip;   // 邮编。 string

    public int getAccountId() {
        return AccountId;
    }

    public String getAddressLine() {
        return AddressLine;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getCreateDate() {
        return CreateDate;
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

    public String getZip() {
        return Zip;
    }

    /**
     * Setters store whatever they receive with no validation, so a zero or negative id is kept as
     * is.
     */
    public void setAccountId(int AccountId) {
        this.AccountId = AccountId;
    }

    public void setAddressLine(String AddressLine) {
        this.AddressLine = AddressLine;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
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

    public void setZip(String Zip) {
        this.Zip = Zip;
    }
}
