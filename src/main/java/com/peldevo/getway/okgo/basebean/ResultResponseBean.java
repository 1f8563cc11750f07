/*
 * Holds the same envelope as BaseResponseBean plus a typed Data payload. JsonConvert throws when
 * its IsSuccess is false.
 */
package com.peldevo.getway.okgo.basebean;

import com.peldevo.arm.entity.ErrorExtraInfoBean;
import com.peldevo.arm.entity.LoginDeviceEntity;

import java.io.Serializable;

public class ResultResponseBean<T> implements Serializable {
    public boolean IsSuccess;
    public String Message;
    public int ErrorCode;
    public String ErrorDomain;
    public LoginDeviceEntity LatestDeviceInfo;
    public ErrorExtraInfoBean ExtraInfo;
    public T Data;
}
