/*
 * Pairs a country code with a phone number as strings. Through BaseBean it is Serializable and
 * renders to JSON keyed CountryCode and PhoneNumber.
 */
package com.peldevo.getway.entity.request;

import com.peldevo.getway.entity.commons.BaseBean;

public class Phone extends BaseBean{

    public String CountryCode;
    public String PhoneNumber;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
