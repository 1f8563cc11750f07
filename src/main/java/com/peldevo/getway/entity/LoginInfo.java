/*
 * Holds an account's login profile and builds a User from it on demand. getCurrentUser first calls
 * setCurrentUser, which creates a new User, copies fifteen profile fields into it through this
 * class's getters, and stores it in CurrentUser. Only then does getCurrentUser return that object.
 * So each call yields a fresh User that reflects the fields as they are at that moment.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

public class LoginInfo extends BaseBean {

    public int AccountId;
    public String Domain;
    /**
     * Email, Headimgurl and NickName start as empty strings rather than null. A fresh instance
     * therefore passes "" for these three into the User copy, unless a setter has since stored
     * another value, which may itself be null.
     */
    public String Email = "";
    public String FirstName;
    public String LastName;
    /**
     * Overwritten on every getCurrentUser or setCurrentUser call, so a User assigned directly to
     * this public field is replaced the next time getCurrentUser runs.
     */
    public User CurrentUser;
    public String Headimgurl = "";
    public String LoginName;
    public String Status;
    public String Tstamp;
    public String Memo;
    public String NickName = "";
    public String PhoneNumber;
    public String PhoneCountryCode;
    public String Market;
    public int IsAtHome;
    /**
     * Not among the fields that setCurrentUser copies into the User it builds.
     */
    public String StorageMode;

    public int getAccountId() {
        return AccountId;
    }

    /**
     * Always rebuilds CurrentUser before returning it. Changes made to a User returned by an
     * earlier call are therefore not carried into the new one.
     */
    public User getCurrentUser() {
        setCurrentUser();
        return CurrentUser;
    }

    public String getDomain() {
        return Domain;
    }


    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getHeadimgurl() {
        return Headimgurl;
    }

    public int getIsAtHome() {
        return IsAtHome;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getMarket() {
        return Market;
    }

    public String getMemo() {
        return Memo;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhoneCountryCode() {
        return PhoneCountryCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getStatus() {
        return Status;
    }

    public String getStorageMode() {
        return StorageMode;
    }

    public String getTstamp() {
        return Tstamp;
    }

    public void setAccountId(int AccountId) {
        this.AccountId = AccountId;
    }

    /**
     * Despite the setter name, this takes no argument and derives the User entirely from this
     * object's own fields. Example: after setNickName("nick") and setIsAtHome(1), the new User's
     * setNickName receives "nick" and its setIsAtHome receives 1, while StorageMode is not passed
     * on.
     */
    public void setCurrentUser() {
        CurrentUser = new User();
        CurrentUser.setDomain(getDomain());
        CurrentUser.setAccountId(getAccountId());
        CurrentUser.setEmail(getEmail());
        CurrentUser.setNickName(getNickName());
        CurrentUser.setFirstName(getFirstName());
        CurrentUser.setLastName(getLastName());
        CurrentUser.setHeadimgurl(getHeadimgurl());
        CurrentUser.setTstamp(getTstamp());
        CurrentUser.setPhoneNumber(getPhoneNumber());
        CurrentUser.setPhoneCountryCode(getPhoneCountryCode());
        CurrentUser.setLoginName(getLoginName());
        CurrentUser.setStatus(getStatus());
        CurrentUser.setMemo(getMemo());
        CurrentUser.setMarket(getMarket());
        CurrentUser.setIsAtHome(getIsAtHome());
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setHeadimgurl(String Headimgurl) {
        this.Headimgurl = Headimgurl;
    }

    public void setIsAtHome(int mIsAtHome) {
        this.IsAtHome = mIsAtHome;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public void setMarket(String Market) {
        this.Market = Market;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setPhoneCountryCode(String PhoneCountryCode) {
        this.PhoneCountryCode = PhoneCountryCode;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setStorageMode(String StorageMode) {
        this.StorageMode = StorageMode;
    }

    public void setTstamp(String Tstamp) {
        this.Tstamp = Tstamp;
    }
}
