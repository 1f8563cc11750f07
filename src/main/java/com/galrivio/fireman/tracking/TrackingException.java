/*
 * Abstract base that runs a checkInit hook at the start of every Tracking and TrackingSwitch
 * method. Subclasses override checkInit and each operation. They call super first, so the check
 * happens before any work, and the base methods do nothing else.
 */
package com.galrivio.fireman.tracking;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

/**
 * 供外接调用时, 先进行初始化检查的基类
 */
public abstract class TrackingException implements Tracking, TrackingSwitch {

    /**
     * Any exception thrown here propagates out of the operation before the subclass reaches its
     * dispatch code.
     */
    public abstract void checkInit();

    @Override
    public void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack) {
        checkInit();
    }

    @Override
    public void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack){
        checkInit();
    }

    @Override
    public void uploadLogInfo(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack){
        checkInit();
    }
    /*****************************open action*****************************************************************************************/

    @Override
    public void start() {
        checkInit();
    }

    @Override
    public void stop() {
        checkInit();
    }



}
