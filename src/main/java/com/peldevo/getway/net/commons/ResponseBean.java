/*
 * Carries one reply from NetManager: parseResponse or NetManager itself writes Data, message,
 * errorCode and isSuccess, and tag holds the request code given at send time.
 */
package com.peldevo.getway.net.commons;

import java.io.Serializable;

/**
 * 数据请求返回的 数据的格式
 */

public class ResponseBean implements Serializable{

    public String Data;//内容
    public String message;//描述
    /**
     * Starts at 0, and NetManager's asynchronous path counts a reply as failed only when isSuccess
     * is false and this is nonzero.
     */
    public int errorCode = 0;
    public boolean isSuccess;//标示请求的结果
    public int tag;

    public String getData() {
        return Data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
