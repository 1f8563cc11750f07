/*
 * Collects, in one BaseBean, app-level login data (login name, token, token secret, verify code,
 * area, account, market, user type and a success flag), fields named like the OAuth 2.0 token
 * response (access_token, token_type, refresh_token, expires_in, error, error_description), an
 * error domain and code, and a nested TrustCodeResDataBean. The accessors map one to one onto
 * these public fields, with two exceptions: getAccesssecret/setAccesssecret share TokenSecret with
 * getTokenSecret/setTokenSecret, and getAccountId/setAccountId share AccountID with
 * getAccountID/setAccountID.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

public class OauthInfo extends BaseBean {
    public String LoginName;
    public String Token;
    public String VerifyCode;
    public String TokenSecret;
    public String AppLoginId;
    public String AreaId;
    public String AccountID;
    public String Market;
    /**
     * A primitive boolean, so it reads false until it is set. Its accessors are isSuccess and
     * setSuccess rather than names built from IsSuccess.
     */
    public boolean IsSuccess;
    public String UserType;

    public String access_token;
    public String token_type;
    public String refresh_token;
    /**
     * Held as a long and returned unchanged; nothing here turns it into an absolute expiry time.
     */
    public long expires_in;
    public String error;
    public String error_description;
    public String ErrorDomain;
    /**
     * A primitive int, so it reads 0 until it is set, and an explicit 0 cannot be told apart from
     * an unset code.
     */
    public int ErrorCode;

    public TrustCodeResDataBean Data;

    public String getAccess_token() {
        return access_token;
    }

    /**
     * An alias of getTokenSecret that returns the same TokenSecret field, so setAccesssecret and
     * setTokenSecret overwrite one shared value.
     */
    public String getAccesssecret() {
        return TokenSecret;
    }

    public String getAccountID() {
        return AccountID;
    }

    /**
     * Returns AccountID, the same field as getAccountID. setAccountId and setAccountID both write
     * it, so whichever is called last wins.
     */
    public String getAccountId() {
        return AccountID;
    }

    public String getAppLoginId() {
        return AppLoginId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public TrustCodeResDataBean getData() {
        return Data;
    }

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorDomain() {
        return ErrorDomain;
    }

    public String getError_description() {
        return error_description;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getMarket() {
        return Market;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken() {
        return Token;
    }

    public String getTokenSecret() {
        return TokenSecret;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUserType() {
        return UserType;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccesssecret(String TokenSecret) {
        this.TokenSecret = TokenSecret;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public void setAccountId(String accountId) {
        this.AccountID = accountId;
    }

    public void setAppLoginId(String AppLoginId) {
        this.AppLoginId = AppLoginId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public void setData(TrustCodeResDataBean data) {
        Data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorDomain(String errorDomain) {
        ErrorDomain = errorDomain;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public void setMarket(String Market) {
        this.Market = Market;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setTokenSecret(String TokenSecret) {
        this.TokenSecret = TokenSecret;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
