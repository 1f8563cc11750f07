/*
 * Maps the three log operations onto a RequestStrategy. Reading the auto-upload setting goes to
 * get, changing it goes to post, and sending a log file goes to upload. It holds no state beyond
 * the strategy, so each call passes straight through and hands the callback on unchanged.
 */
package com.galrivio.fireman.event;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

/**
 * 协议处理类
 */
public class EventHelper {

    public RequestStrategy requestStrategy;

    /**
     * The strategy is not checked for null; a null one fails with NullPointerException only when a
     * method is first called.
     */
    public EventHelper(RequestStrategy requestStrategy) {
        this.requestStrategy = requestStrategy;
    }

    public void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack) {

        requestStrategy.get(paramsMap, onGetAutoConfigCallBack);
    }

    public void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack) {

        requestStrategy.post(paramsMap, onSetAutoConfigCallBack);
    }

    public void uploadLogInfo(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack) {

        requestStrategy.upload(paramsMap, file, onUploadLogInfoCallBack);
    }


}
