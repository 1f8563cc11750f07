/*
 * Implements RequestStrategy by forwarding each request to the DataProcesserImpl singleton: get
 * goes to getIm, post to postIm, and upload to upload. It keeps no state of its own, and it looks
 * the processor up on every call instead of caching it.
 */
package com.galrivio.fireman.event;

import com.galrivio.fireman.data.DataProcesserImpl;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

/**
 * IM接入的协议请求
 */
public class IMRequest implements RequestStrategy {
    /**
     * The private constructor and the holder make this the only instance; it is built when
     * IMHolder is first initialized.
     */
    public static IMRequest getInstance() {
        return IMHolder.imRequest;
    }

    private IMRequest() {
    }

    /****************************实例持有****************************************************************************************/

    /**
     * IM的请求实例持有
     */
    public static class IMHolder {
        public static IMRequest imRequest = new IMRequest();
    }

    /**
     * The callback passes through untouched, so success or error reaches the caller from wherever
     * the processor invokes it.
     */
    @Override
    public void get(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack) {
        DataProcesserImpl dataProcesser = DataProcesserImpl.getInstance();
        dataProcesser.getIm(paramsMap, onGetAutoConfigCallBack);
    }

    @Override
    public void post(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack) {
        DataProcesserImpl dataProcesser = DataProcesserImpl.getInstance();
        dataProcesser.postIm(paramsMap, onSetAutoConfigCallBack);
    }

    @Override
    public void upload(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack) {
        DataProcesserImpl dataProcesser = DataProcesserImpl.getInstance();
        dataProcesser.upload(paramsMap,file,onUploadLogInfoCallBack);
    }



}
