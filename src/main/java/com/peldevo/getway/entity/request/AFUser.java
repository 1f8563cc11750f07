/*
 * Groups a user's AppLoginType, Memo, phone country code and number, Email, NickName, Headimgurl
 * and Password as public strings. Through BaseBean it is Serializable, and getObjectJsonStr writes
 * these fields as JSON keys of the same names.
 */
package com.peldevo.getway.entity.request;

import com.peldevo.getway.entity.commons.BaseBean;

public class AFUser extends BaseBean {

    /**
     * No field has a default, so any field left unset stays null, and Gson's default settings
     * leave it out of the JSON.
     */
    public String AppLoginType;
    public String Memo;
    public String PhoneCountryCode;
    public String PhoneNumber;
    public String Email;
    public String NickName;
    public String Headimgurl;
    /**
     * Password is held as a plain string and, like every other field, goes into getObjectJsonStr
     * output and Java serialization.
     */
    public String Password;

    public String getAppLoginType() {
        return AppLoginType;
    }

    public String getEmail() {
        return Email;
    }

    public String getHeadimgurl() {
        return Headimgurl;
    }

    public String getMemo() {
        return Memo;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoneCountryCode() {
        return PhoneCountryCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setAppLoginType(String appLoginType) {
        AppLoginType = appLoginType;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setHeadimgurl(String headimgurl) {
        Headimgurl = headimgurl;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        PhoneCountryCode = phoneCountryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
