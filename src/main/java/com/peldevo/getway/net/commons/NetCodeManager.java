/*
 * Lists the error codes written into ResponseBean by the request managers and maps each to a short
 * Chinese text for the user.
 */
package com.peldevo.getway.net.commons;

/**
 *
 * 用于返回异常加载的状态码 以及相对应显示的消息内容
 */

public class NetCodeManager {

    /** json 解析失败*/
    public static final int NET_JSONE_ERROR_CODE = -2;
    /** 请求失败*/
    public static final int NET_REQUEST_ERROR_CODE = -1;
    /** 该设备已被添加*/
    public static final int NET_ADDDEVICE_ERROR_CODE = 202;
    /** 无数据*/
    public static final int NET_REQUEST_CODE = 301;

    /**
     * Any code without a case, such as 0 or 200, returns an empty string; -2, for example, returns
     * the JSON-parse-failed text.
     */
    public static String getNetMessage(int code){
        String message = "";
        switch (code){
            case NET_REQUEST_ERROR_CODE :
                message = "请检查网络是否正常连接！";
                break;
            case NET_ADDDEVICE_ERROR_CODE :
                message = "该设备已添加！";
                break;
            case NET_REQUEST_CODE :
                message = "暂无数据";
                break;
            case NET_JSONE_ERROR_CODE :
                message = "JSON 解析失败！";
                break;
        }
        return message;
    }
}
