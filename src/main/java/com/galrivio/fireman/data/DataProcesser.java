/*
 * Contract for the network layer. authen gets tokens, init binds a Context and returns the
 * processer to use, getIm and postIm read and write the auto-upload setting, and upload sends a
 * file with parameters. Results reach the caller through the callback interfaces.
 */
package com.galrivio.fireman.data;

import android.content.Context;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;

public interface DataProcesser {
    void authen(boolean isUserLogin);
    DataProcesser init(Context context);
    void getIm(Map<String,Object> requestMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack);
    void postIm(Map<String,Object> requestMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack);
    void upload(Map<String,Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack);
}
