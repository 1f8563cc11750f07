/*
 * Singleton that sends the three log-service requests. Each request builds its headers with
 * FireManHttpHeaderFactory.createHeader(mContext, 1), so init must have set mContext first. Each
 * request returns silently when the parameter map is null. When a success body contains 74016, the
 * request starts authen(false) and reports the body as an error. Any other result goes to the
 * matching outcallback.
 */
package com.galrivio.fireman.data;

import android.text.TextUtils;

import com.galrivio.fireman.constant.ConstantUrl;
import com.galrivio.fireman.data.http.FireManHttpHeaderFactory;
import com.galrivio.fireman.data.http.FireManHttpListener;
import com.galrivio.fireman.data.http.FireManHttpUtils;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataProcesserImpl extends AbsDataProcesser{

    /**
     * The JVM creates this instance once, when DataHolder is first used through getInstance.
     */
    public static class DataHolder{
        public static final DataProcesserImpl instance = new DataProcesserImpl();
    }
    private DataProcesserImpl(){}
    public static DataProcesserImpl getInstance(){
        return DataHolder.instance;
    }

    @Override
    public void getIm(Map<String, Object> requestMap, final OnGetAutoConfigCallBack onGetAutoConfigCallBack) {
        // A null map returns before any request, so the callback is never invoked.
        if(requestMap == null){
            return;
        }
        // Sends a GET whose query string is built from requestMap by map2Url.
        FireManHttpUtils.getInstance().doGet(ConstantUrl.GET_UPLOAD_CONFIG_URL, new FireManHttpListener() {
            @Override
            public void onError(String errStr) {
                if(onGetAutoConfigCallBack != null){
                    onGetAutoConfigCallBack.getAutoConfigError(errStr);
                }
            }

            @Override
            public void onSuccess(String successStr) {
                // This check runs before any JSON parsing. The current request is reported as
                // failed and is not retried. authen(false) itself sends nothing while the stored
                // expiry is still in the future.
                if(!TextUtils.isEmpty(successStr) && successStr.contains("74016") ){
                    DataProcesserImpl.getInstance().authen(false);
                    if(onGetAutoConfigCallBack != null){
                        onGetAutoConfigCallBack.getAutoConfigError(successStr);
                    }
                    return;
                }
                if(onGetAutoConfigCallBack != null){
                    try {

                        JSONObject json = new JSONObject(successStr);
                        // Example: {"IsSuccess":true,"Data":{"IsAutoUpload":false}} gives
                        // getAutoConfigSuccess(false). If IsSuccess is false, the raw body goes to
                        // getAutoConfigError. A missing key makes getBoolean throw, and the catch
                        // passes the exception message to getAutoConfigError.
                        boolean isSuccess = json.getBoolean("IsSuccess");
                        if(isSuccess){
                            JSONObject data =  json.getJSONObject("Data");
                            boolean isAutoUpload = data.getBoolean("IsAutoUpload");
                            onGetAutoConfigCallBack.getAutoConfigSuccess(isAutoUpload);
                        }else{
                            onGetAutoConfigCallBack.getAutoConfigError(successStr);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        onGetAutoConfigCallBack.getAutoConfigError(e.getMessage());
                    }
                }
            }
        }, FireManHttpUtils.map2Url(requestMap), FireManHttpHeaderFactory.createHeader(mContext, 1));
    }

    @Override
    public void postIm(Map<String, Object> requestMap, final OnSetAutoConfigCallBack onSetAutoConfigCallBack) {
        if(requestMap == null){
            return;
        }
        // The map's entries become the fields of the JSON request body.
        JSONObject json = new JSONObject(requestMap);

        FireManHttpUtils.getInstance().doPost(ConstantUrl.SET_UPLOAD_CONFIG_URL, new FireManHttpListener() {
            @Override
            public void onError(String errStr) {
                if(onSetAutoConfigCallBack != null){
                    onSetAutoConfigCallBack.setAutoConfigError(errStr);
                }
            }

            @Override
            public void onSuccess(String successStr) {
                if(!TextUtils.isEmpty(successStr) && successStr.contains("74016") ){
                    DataProcesserImpl.getInstance().authen(false);
                    if(onSetAutoConfigCallBack != null){
                        onSetAutoConfigCallBack.setAutoConfigError(successStr);
                    }
                    return;
                }
                // Any body without the marker counts as success; the body is not parsed.
                if(onSetAutoConfigCallBack != null){
                    onSetAutoConfigCallBack.setAutoConfigSuccess(true);
                }
            }
        }, json.toString(), FireManHttpHeaderFactory.createHeader(mContext, 1), true);
    }

    @Override
    public void upload(Map<String, Object> paramsMap, File file, final OnUploadLogInfoCallBack onUploadLogInfoCallBack) {
        if(paramsMap == null ){
            return;
        }

        // A null file is reported to the callback as the error "Encryption failed", and nothing is
        // sent.
        if(file == null){
            if(onUploadLogInfoCallBack != null){
                onUploadLogInfoCallBack.unloadLogInfoError("Encryption failed");
            }
            return;
        }

        Map<String,File> fileMap = new HashMap<>();
        fileMap.clear();
        // The file is sent under the form field name "files", together with paramsMap.
        fileMap.put("files",file);
        FireManHttpUtils.getInstance().upZip(ConstantUrl.UPLOAD_INFO_URL, new FireManHttpListener() {
            @Override
            public void onError(String errStr) {
                if(onUploadLogInfoCallBack != null){
                    onUploadLogInfoCallBack.unloadLogInfoError(errStr);
                }
            }

            @Override
            public void onSuccess(String successStr) {
                if(!TextUtils.isEmpty(successStr) && successStr.contains("74016") ){
                    DataProcesserImpl.getInstance().authen(false);
                    if(onUploadLogInfoCallBack != null){
                        onUploadLogInfoCallBack.unloadLogInfoError(successStr);
                    }
                    return;
                }
                if(onUploadLogInfoCallBack != null){
                    onUploadLogInfoCallBack.unloadLogInfoSuccess(true);
                }
            }
        }, paramsMap, fileMap, FireManHttpHeaderFactory.createHeader(mContext, 1));
    }
}
