/*
 * Holds one user's account fields, such as Id, LoginName, AccountId, phone, email, names, status
 * strings and flags, plus a needGuide flag that defaults to false. Through BaseBean it is
 * Serializable and can turn itself into a JSON string with Gson, whose keys are these field names.
 * The fields are public, so they can be read and written directly as well as through the
 * accessors.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

public class User extends BaseBean{

    public String Id;
    public String LoginName;
    /**
     * AccountId and CurrentAreaId are ints, so a User with nothing assigned reports 0 for them,
     * while unset String fields other than the three defaulted ones report null.
     */
    public int AccountId;
    public String UserType;
    public String Status;
    public String PhoneCountryCode;
    public String PhoneNumber;
    /**
     * Email, Headimgurl and NickName start as empty strings instead of null, so a new User returns
     * "" from their getters until something assigns them. A setter given null replaces that
     * default.
     */
    public String Email = "";
    public String LastName;
    public String FirstName;
    public String AppLoginType;
    public String Headimgurl = "";
    public String NickName = "";
    public String Domain;
    public String CreateDate;
    public int CurrentAreaId;
    public String Memo;
    public String InviteStatus;
    /**
     * Its accessors are isRegistered and setRegistered, which drop the Is prefix, unlike the other
     * fields.
     */
    public boolean IsRegistered;
    /**
     * Tstamp and CreateDate are kept as raw strings, and this class does no date parsing or
     * checking.
     */
    public String Tstamp;
    public String Market;
    /**
     * IsAtHome is an int, not a boolean, and its accessors keep the prefix: getIsAtHome and
     * setIsAtHome.
     */
    public int IsAtHome;
    /**
     * No field is transient, so needGuide is written both by getObjectJsonStr and by Java
     * serialization.
     */
    public boolean needGuide = false;

    public int getAccountId() {
        return AccountId;
    }

    public String getAppLoginType() {
        return AppLoginType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getCurrentAreaId() {
        return CurrentAreaId;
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

    public String getId() {
        return Id;
    }

    public String getInviteStatus() {
        return InviteStatus;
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

    public String getTstamp() {
        return Tstamp;
    }

    public String getUserType() {
        return UserType;
    }

    public boolean isNeedGuide() {
        return needGuide;
    }

    public boolean isRegistered() {
        return IsRegistered;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public void setAppLoginType(String appLoginType) {
        AppLoginType = appLoginType;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCurrentAreaId(int currentAreaId) {
        CurrentAreaId = currentAreaId;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHeadimgurl(String headimgurl) {
        Headimgurl = headimgurl;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInviteStatus(String inviteStatus) {
        InviteStatus = inviteStatus;
    }

    public void setIsAtHome(int isAtHome) {
        IsAtHome = isAtHome;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setMarket(String market) {
        Market = market;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public void setNeedGuide(boolean needGuide) {
        this.needGuide = needGuide;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        PhoneCountryCode = phoneCountryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setRegistered(boolean registered) {
        IsRegistered = registered;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTstamp(String tstamp) {
        Tstamp = tstamp;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }
}
