/*
 * Abstraction over the transport for the three log operations; EventHelper calls it, and IMRequest
 * is the implementation shown, with each method answering through its own callback type.
 */
package com.galrivio.fireman.event;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

/**
 * 协议请求的策略接口
 */
public interface  RequestStrategy {

    void get(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack);

    void post(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack);

    void upload(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack);
}
