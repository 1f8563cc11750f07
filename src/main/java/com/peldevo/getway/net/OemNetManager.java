/*
 * Parses device server replies in which ErrorCode is required and IsSuccess, Message and Data are
 * optional, then writes all four into the ResponseBean together.
 */
package com.peldevo.getway.net;

import com.peldevo.getway.net.commons.NetCodeManager;
import com.peldevo.getway.net.commons.NetManager;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 设备返回JSON 数据解析
 */

public class OemNetManager extends NetManager {

    public static OemNetManager mInstance = new OemNetManager();

    public static OemNetManager getInstance(){
        return mInstance;
    }

    public String mIsSuccessCode = "200";


    @Override
    public void parseResponse(ResponseBean bean, String jsonStr) {
        // Every field is read before any is written, so a JSONException leaves the bean untouched
        // apart from the failure values set in the catch block.
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getString also accepts a numeric value and returns its text, so both 200 and "200"
            // become errorCode 200 below; a missing ErrorCode throws and is reported as code -2.
            String errorCode = json.getString("ErrorCode");
            String content = "";
            if(!json.isNull("Data")){
                content = json.getString("Data");
            }
            String message = "";
            if(!json.isNull("Message")){
                message = json.getString("Message");
            }
            // Absent keys fall back to defaults: Data and Message become empty strings and
            // IsSuccess false.
            boolean isSuccess = false;
            if(!json.isNull("IsSuccess")){
                isSuccess = json.getBoolean("IsSuccess");
            }
            bean.setData(content);
            bean.setIsSuccess(isSuccess);
            bean.setMessage(message);
            bean.setErrorCode(Integer.parseInt(errorCode));
        }catch (JSONException e){
            bean.setIsSuccess(false);
            bean.setErrorCode(NetCodeManager.NET_JSONE_ERROR_CODE);
            bean.setMessage("");
        }
    }

    @Override
    public void postRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        super.postRequest(url, params, callBack);
    }
}
