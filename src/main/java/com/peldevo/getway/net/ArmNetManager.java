/*
 * Reads response bodies laid out as a JSON object with IsSuccess, ErrorCode, Message and Data keys
 * into a ResponseBean, while all sending is inherited from NetManager, which calls parseResponse
 * once each body arrives. The request overrides only forward to the base class, so this singleton
 * behaves like NetManager apart from how replies are parsed.
 */
package com.peldevo.getway.net;

import android.text.TextUtils;

import com.peldevo.getway.net.commons.NetCodeManager;
import com.peldevo.getway.net.commons.NetManager;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArmNetManager extends NetManager {

    /**
     * Created once when the class loads; getInstance hands this same object to every caller.
     */
    public static ArmNetManager mInstance = new ArmNetManager();

    public static ArmNetManager getInstance(){
        return mInstance;
    }

    @Override
    public void getRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        super.getRequest(url, params, callBack);
    }

    /**
     * 解析 IsSuccess、ErrorCode、Message、Data 格式的json
     */
    @Override
    public void parseResponse(ResponseBean bean, String jsonStr) {
        String log = "code:"+bean.getErrorCode()+"\njsonStr :"+jsonStr;

        // Each key is copied only when present and not JSON null, so a missing key leaves the
        // bean's earlier value, for a fresh bean errorCode 0, isSuccess false and null Data and
        // message.
        try {
            JSONObject json = new JSONObject(jsonStr);
            if(!json.isNull("IsSuccess")){
                bean.setIsSuccess(json.getBoolean("IsSuccess"));
            }
            if(!json.isNull("ErrorCode")){
                bean.setErrorCode(json.getInt("ErrorCode"));
            }
            if(!json.isNull("Message")){
                String message = json.getString("Message");
                if(TextUtils.isEmpty(message)){
                    message = "";
                }
                bean.setMessage(message);
            }
            if(!json.isNull("Data")){
                bean.setData(json.getString("Data"));
            }
        }catch (JSONException e){
            // A body that is not a JSON object, or a key of the wrong type such as a non-numeric
            // ErrorCode, ends here and the bean is marked failed with code -2 and an empty
            // message.
            bean.setIsSuccess(false);
            bean.setErrorCode(NetCodeManager.NET_JSONE_ERROR_CODE);
            bean.setMessage("");
        }
    }

    @Override
    public void postRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        super.postRequest(url, params, callBack);
    }

    @Override
    public ResponseBean postSerialRequest(String url, Map<String, String> params) {
        return super.postSerialRequest(url, params);
    }

    @Override
    public void postZipRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        super.postZipRequest(url, params, callBack);
    }
}
