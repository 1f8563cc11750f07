/*
 * Wraps a login response: an OauthInfo payload plus an error code, a message and a success flag,
 * each in a public field with plain accessors.
 */
package com.peldevo.arm.entity;

import com.peldevo.getway.entity.OauthInfo;

public class LoginFastBean {

    public OauthInfo Data;
    public int ErrorCode;
    public String Message;
    public boolean isSuccess;

    public OauthInfo getData() {
        return Data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Field and method share the name isSuccess, which Java allows because fields and methods live
     * in separate namespaces; the matching setter is setSuccess.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setData(OauthInfo Data) {
        this.Data = Data;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
