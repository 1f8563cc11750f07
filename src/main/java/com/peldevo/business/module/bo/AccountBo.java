/*
 * Holds an account's profile and display settings as public string fields, each paired with a
 * getter and setter, and carries one OemModule built together with the object. Because the fields
 * are public, callers can read or write them directly as well as through the accessors, which add
 * no checks or defaults.
 */
package com.peldevo.business.module.bo;

import unnamed.OemModule;

public class AccountBo {

    public String CurrencySymbol;
    public String AppVersion;
    public String FirstName;
    public String LastName;
    public String ProductType;
    public String CurrencyType;
    public String MarketName;
    public String StorageMode;
    /**
     * Created with the account object and offered only through getOemModule, with no setter, so
     * every caller of that getter shares this one instance unless the public field itself is
     * reassigned.
     */
    public OemModule mOemModule = new OemModule();

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public String getCurrencyType() {
        return CurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        CurrencyType = currencyType;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public OemModule getOemModule() {
        return mOemModule;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getStorageMode() {
        return StorageMode;
    }

    public void setStorageMode(String storageMode) {
        StorageMode = storageMode;
    }
}
