/*
 * Singleton entry point that the host app configures and then starts. The app calls create with a
 * Context. It may then chain setters that overwrite the global endpoint URLs in ConstantUrl or set
 * the client credentials. Finally it calls start, which fills any empty credential from the app's
 * manifest meta-data and then starts TrackingManager. create must come before start, because the
 * meta-data lookup uses the stored Context.
 */
package com.galrivio.fireman;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galrivio.fireman.constant.ConstantUrl;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;
import com.galrivio.fireman.tracking.TrackingManager;
import com.galrivio.fireman.util.LogUtil;

import java.io.File;
import java.util.Map;

public class FireMan {

    public boolean isEnableProxy = true;

    public String client_id;

    public String client_secret;

    public Context mContext;

    /**
     * This flag is static, so the whole process shares it; create sets it to true, and nothing in
     * this class sets it back to false.
     */
    public static boolean enableFlag = false;

    private FireMan() {

    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single FireMan
     * is built at that point without explicit locking.
     */
    public static class ManagerHolder {
        public static FireMan instance = new FireMan();
    }
    public static FireMan getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Keeps the Context for the manifest lookup in start, and returns this so that configuration
     * calls can be chained.
     */
    public FireMan create(Context context) {
        enableFlag = true;
        mContext = context;
        return this;
    }

    public FireMan setSETConfigUrl(String SETConfigUrl){
        // A null or empty argument keeps the current URL, so setSETConfigUrl("") changes nothing;
        // any other value replaces the static field for every later request. The three setters
        // below follow the same rule.
        ConstantUrl.SET_UPLOAD_CONFIG_URL = TextUtils.isEmpty(SETConfigUrl) ? ConstantUrl.SET_UPLOAD_CONFIG_URL:SETConfigUrl;
        return this;
    }

    public FireMan setGETConfigUrl(String GETConfigUrl){
        ConstantUrl.GET_UPLOAD_CONFIG_URL = TextUtils.isEmpty(GETConfigUrl) ? ConstantUrl.GET_UPLOAD_CONFIG_URL:GETConfigUrl;
        return this;
    }

    public FireMan setUploadInfoUrl(String UploadInfoUrl){
        ConstantUrl.UPLOAD_INFO_URL = TextUtils.isEmpty(UploadInfoUrl) ? ConstantUrl.UPLOAD_INFO_URL:UploadInfoUrl;
        return this;
    }
    public FireMan setAuthoUrl(String AuthoUrl){
        ConstantUrl.AUTHO = TextUtils.isEmpty(AuthoUrl) ? ConstantUrl.AUTHO:AuthoUrl;
        return this;
    }

    public boolean isEnableProxy() {
        return isEnableProxy;
    }

    public void setEnableProxy(boolean enableProxy) {
        isEnableProxy = enableProxy;
    }

    public FireMan setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public FireMan setClient_secret(String client_secret) {
        this.client_secret = client_secret;
        return this;
    }

    public String getClient_id(){
        return client_id;
    }

    public void start(){
        // A value set explicitly wins: after setClient_id("abc"), start keeps "abc", while a
        // client_secret left null is read from the meta-data key clientSecret.
        if(TextUtils.isEmpty(client_id)){
            client_id = getClientInfo("clientID");
        }
        if(TextUtils.isEmpty(client_secret)){
            client_secret = getClientInfo("clientSecret");
        }
        TrackingManager.getInstance().start();
    }

    public void stop(Context context){
        TrackingManager.getInstance().stop();
    }

    /**
     * Sets the static LogUtil.isDebug flag, so the change affects logging across the whole
     * process.
     */
    public static synchronized void setLogEnable(boolean isEnable) {
        LogUtil.isDebug = isEnable;
    }
    /**
     * These three static synchronized methods share the FireMan class lock, so their hand-offs to
     * TrackingManager run one at a time.
     */
    public static synchronized void uploadLogInfo(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack callBack) {
        TrackingManager.getInstance().uploadLogInfo(paramsMap, file, callBack);
    }

    public static synchronized void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack callBack) {
        TrackingManager.getInstance().getAutoUploadLogConfig(paramsMap, callBack);
    }

    public static synchronized void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack callBack) {
        TrackingManager.getInstance().setAutoUploadLogConfig(paramsMap, callBack);
    }

    /**
     * Returns "" when the package is not found or the app has no meta-data bundle;
     * Bundle.getString returns null for an absent key, so the result can also be null.
     */
    private String getClientInfo(String key) {
        String result = "";
        try {
            Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                result = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }
}
