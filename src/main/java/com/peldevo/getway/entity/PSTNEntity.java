/*
 * Holds a country code and a DID as strings and implements Serializable, so Java serialization can
 * write it; both String fields are serializable as well.
 */
package com.peldevo.getway.entity;

import java.io.Serializable;

public class PSTNEntity implements Serializable {



    public String CountryCode;
    public String DID;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getDID() {
        return DID;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }
}
