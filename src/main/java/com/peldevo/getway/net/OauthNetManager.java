/*
 * Treats every response body as successful raw data instead of parsing it, and reuses NetManager
 * for all transport.
 */
package com.peldevo.getway.net;

import com.peldevo.getway.net.commons.NetManager;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;

import java.util.Map;

/**
 * 不解析返回的内容，直接作为数据返回
 */

public class OauthNetManager extends NetManager {
    public static OauthNetManager mInstance = new OauthNetManager();

    public static OauthNetManager getInstance(){
        return mInstance;
    }

    /**
     * isSuccess is forced true and errorCode stays 0, so NetManager's requestStart always sends a
     * received body to onSuccess; only network failures reach onFailure.
     */
    @Override
    public void parseResponse(ResponseBean bean, String json) {
        bean.setIsSuccess(true);
        bean.setData(json);
    }

    @Override
    public void postRequest(String url, int requestCode, Map<String, String> params, NetResultCallBack callBack) {
        super.postRequest(url, requestCode, params, callBack);
    }

    /**
     * A non-2xx reply skips parseResponse in the base method, so it comes back with isSuccess
     * false and the HTTP status as errorCode.
     */
    @Override
    public ResponseBean postSerialRequest(String url, Map<String, String> params) {
        String log = "url "+url+" params "+params;
        return super.postSerialRequest(url, params);
    }

    @Override
    public void postRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        super.postRequest(url, params, callBack);
    }
}
