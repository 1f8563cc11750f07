/*
 * Holds the reply to a trust-code login request: a data payload plus an error code, error domain,
 * error message and success flag, each with a plain getter and setter. The public field names
 * match the JSON keys of the sample below.
 */
package com.peldevo.getway;

import com.peldevo.getway.entity.TrustCodeResDataBean;

// {"Data":{"AreaId":0,"Code":"string","UnKnownDomainCode":"885841","GateWayAddress":"string","AppToken":"string"},"ErrorCode":0,"ErrorDomain":"string","ErrorMessage":"string","IsSuccess":true}

public class LoginTrustCodeResBean {
    public TrustCodeResDataBean Data;   //数据
    public int ErrorCode;//错误代码
    public String ErrorDomain;//错误说明
    public String ErrorMessage;//错误说明
    public boolean IsSuccess;//是否成功

    public TrustCodeResDataBean getData() {
        return Data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorDomain() {
        return ErrorDomain;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * The getter and setter name the bean property "success", not "IsSuccess", so code that works
     * through bean properties sees a different name than the field.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setData(TrustCodeResDataBean data) {
        Data = data;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorDomain(String errorDomain) {
        ErrorDomain = errorDomain;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
