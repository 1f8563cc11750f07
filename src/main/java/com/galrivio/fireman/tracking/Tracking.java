/*
 * Public contract for the log-upload features: read the automatic-upload setting, change it, or
 * upload a log file, each answering through a callback. TrackingException and TrackingManager
 * implement it.
 */
package com.galrivio.fireman.tracking;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

/**
* 定义回调的接口清单
*/
public interface Tracking {



    //自动上传日志



    void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack);

    void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack);

    void uploadLogInfo(Map<String, Object> paramsMap,File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack);





}
