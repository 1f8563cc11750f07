/*
 * Holds a server reply envelope with no payload: the success flag, message, error code and domain,
 * plus device and extra error details. JsonConvert parses replies into it when the expected
 * payload type is Void.
 */
package com.peldevo.getway.okgo.basebean;

import com.peldevo.arm.entity.ErrorExtraInfoBean;
import com.peldevo.arm.entity.LoginDeviceEntity;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
    public static final long serialVersionUID = -1477609349345966116L;
    public boolean IsSuccess;
    public String Message;
    public int ErrorCode;
    public String ErrorDomain;
    public LoginDeviceEntity LatestDeviceInfo;
    public ErrorExtraInfoBean ExtraInfo;

    /**
     * Copies all six fields into a new ResultResponseBean, and its Data stays null.
     */
    public ResultResponseBean toResponseBean(){

        ResultResponseBean data=new ResultResponseBean();
        data.IsSuccess=IsSuccess;
        data.Message=Message;
        data.ErrorCode=ErrorCode;
        data.ErrorDomain=ErrorDomain;
        data.LatestDeviceInfo=LatestDeviceInfo;
        data.ExtraInfo=ExtraInfo;
        return data;
    }

}
