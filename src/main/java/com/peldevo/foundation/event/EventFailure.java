/*
 * Carries the outcome of a failed operation on the default EventBus: an action label, a code, an
 * error domain and message, optional device info and an untyped data payload. newInstance returns
 * a blank event; callers fill the fields, then call postEvent.
 */
package com.peldevo.foundation.event;

import com.peldevo.arm.entity.LoginDeviceEntity;

public class EventFailure extends BaseEvent {

    public String action;
    public int code;
    public Object data;
    public String errorDomain;
    public String errorMsg;
    public LoginDeviceEntity LatestDeviceInfo;

    public static EventFailure newInstance() {
        return new EventFailure();
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public <T> T getData() {
        // Unchecked cast: a wrong T is not caught here but fails with ClassCastException where the
        // caller uses the result.
        return (T) data;
    }

    public String getErrorDomain() {
        return errorDomain;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LoginDeviceEntity getLatestDeviceInfo() {
        return LatestDeviceInfo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorDomain(String errorDomain) {
        this.errorDomain = errorDomain;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLatestDeviceInfo(LoginDeviceEntity LatestDeviceInfo) {
        this.LatestDeviceInfo = LatestDeviceInfo;
    }
}
