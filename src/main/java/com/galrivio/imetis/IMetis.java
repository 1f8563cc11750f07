/*
 * Process-wide facade for the event-tracking library. The singleton holds client credentials, user
 * id, an HTTP header map, proxy and auth flags and the last battery level, and its static methods
 * pass page, click and event calls to the tracking manager singleton. Setup runs in order: create
 * stores the context, the chained setters fill in credentials and URLs, then start loads any
 * missing credentials from manifest meta-data, registers a battery receiver, starts tracking, and
 * runs the DAO's deleteOldData on a background thread. pause undoes the receiver registration;
 * stop does the same and also stops tracking.
 */
package com.galrivio.imetis;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galrivio.imetis.broadcast.BatteryReceiver;
import com.galrivio.imetis.constant.Constant;
import com.galrivio.imetis.constant.ConstantUrl;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.imetis.data.DataProcesserImpl;
import com.galrivio.imetis.data.RefreshTokenCallBack;
import com.galrivio.imetis.db.dao.EventDaoImpl;
import com.galrivio.imetis.tracking.TrackingManager;
import com.galrivio.imetis.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class IMetis {

    /**
     * 默认不开启状态
     */
    public static boolean enableFlag = false;
    /**
     * Set by create; start and getClientInfo dereference it, so create must be called first.
     */
    public Context mContext;

    public String client_id;
    public String client_secret;
    public boolean isEnableProxy = true;

    public boolean isAutomaticAuth() {
        return isAutomaticAuth;
    }

    public boolean isAutomaticAuth = true;
    public String userId;
    /**
     * A live map: the getter returns this object itself, so changes callers make to it show up
     * here.
     */
    public Map<String, String> customHTTPHeaderField = new HashMap<>();
    /**
     * Holds 100 until setBattery is called.
     */
    public int battery = 100;
    /**
     * Non-null only between start and the next pause or stop. The null check there keeps a second
     * call from unregistering twice, which the platform rejects with IllegalArgumentException.
     */
    public BatteryReceiver receiver;

    public static IMetis getInstance() {
        return ManagerHolder.instance;
    }


    private IMetis() {
    }

    /**
     * IMetis对外实例持有
     */
    public static class ManagerHolder {
        /**
         * Built when the holder class initializes, which normally happens on the first
         * getInstance; the JVM's class-initialization lock ensures one instance.
         */
        public static IMetis instance = new IMetis();
    }

    /**
     * Sets the static enableFlag and stores the context; returns this so the setters can be
     * chained before start.
     */
    public IMetis create(Context mContext) {
        enableFlag = true;
        this.mContext = mContext;
        return this;
    }

    public Context getmContext() {
        return mContext;
    }

    public boolean isEnableProxy() {
        return isEnableProxy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }


    public String getClient_id() {
        return client_id;
    }

    public IMetis setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }


    public String getClient_secret() {
        return client_secret;
    }

    public IMetis setClient_secret(String client_secret) {
        this.client_secret = client_secret;
        return this;
    }


    public void setEnableProxy(boolean enableProxy) {
        isEnableProxy = enableProxy;
    }

    public Map<String, String> getCustomHTTPHeaderField() {
        return customHTTPHeaderField;
    }

    /**
     * When a different map replaces the current one, the old map is emptied first, so a caller
     * still holding it (for example from getCustomHTTPHeaderField) sees it go blank. Passing the
     * same map again keeps its entries. Passing null clears the old map and leaves the field null.
     */
    public void setCustomHTTPHeaderField(Map<String, String> customHTTPHeaderField) {
        if (this.customHTTPHeaderField != null && this.customHTTPHeaderField != customHTTPHeaderField) {
            this.customHTTPHeaderField.clear();
        }
        this.customHTTPHeaderField = customHTTPHeaderField;
    }

    public String getDefaultIndex() {
        return Constant.DEFAULT_INDEX;
    }

    public void setDefaultIndex(String defaultIndex) {
        // Writes a static constant, so the change reaches every user of Constant.DEFAULT_INDEX,
        // not only this instance.
        Constant.DEFAULT_INDEX = defaultIndex;
    }

    public IMetis setSingleLogUrl(String singleUrl) {
        // Null or empty input keeps the current URL, e.g. setSingleLogUrl("") leaves LOG_URL
        // unchanged; the two setters below follow the same rule.
        ConstantUrl.LOG_URL = TextUtils.isEmpty(singleUrl) ? ConstantUrl.LOG_URL : singleUrl;
        return this;
    }

    public IMetis setMoreLogUrl(String moreUrl) {
        ConstantUrl.LOG_MORE_URL = TextUtils.isEmpty(moreUrl) ? ConstantUrl.LOG_MORE_URL : moreUrl;
        return this;
    }

    public IMetis setAuthoUrl(String url) {
        ConstantUrl.AUTHO = TextUtils.isEmpty(url) ? ConstantUrl.AUTHO : url;
        return this;
    }

    public IMetis setAutomaticAuth(boolean automaticAuth) {
        isAutomaticAuth = automaticAuth;
        return this;
    }

    public void start() {
        //清单中获取相关appkey secret
        if (TextUtils.isEmpty(this.client_id)) {
            this.client_id = getClientInfo("clientID");
        }

        if (TextUtils.isEmpty(this.client_secret)) {
            this.client_secret = getClientInfo("clientSecret");
        }


        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        receiver = new BatteryReceiver();
        // Registered on the stored context; pause and stop unregister through the context passed
        // to them.
        mContext.registerReceiver(receiver, mIntentFilter);

        TrackingManager.getInstance().start();

        // Runs on a new thread so start returns without waiting for the DAO work; nothing waits
        // for it or orders it against later calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventDaoImpl dao = new EventDaoImpl();
                dao.deleteOldData(mContext);
            }
        }).start();


    }

    /**
     * Only detaches the battery receiver; tracking keeps running until stop.
     */
    public void pause(Context app) {
        if (receiver != null) {
            app.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void stop(Context app) {
        // After a pause the receiver is already null, so only tracking is stopped.
        if (receiver != null) {
            app.unregisterReceiver(receiver);
            receiver = null;
        }
        TrackingManager.getInstance().stop();

    }

    public void refreshToken(RefreshTokenCallBack callBack) {
        DataProcesserImpl.getInstance().refreshToken(callBack);
    }


    /**
     * Returns the manifest meta-data string for the key. Returns "" if the package info is missing
     * or the app has no meta-data block, and null if the block exists but lacks the key.
     */
    private String getClientInfo(String key) {
        String content = "";
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                content = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包信息时返回空字符串
        }
        return content;
    }

    /**
     * log打印开关
     */
    public static synchronized void setLogEnable(boolean isOpen) {
        // Sets the static isDebug flag of the imetis LogUtil; the method locks the IMetis class,
        // the same lock the event methods below use.
        LogUtil.isDebug = isOpen;
    }



    /*****************************************重要事件****************************************************************/

    /**
     * 重要事件记录
     *
     * @param name       事件名
     * @param keyValues  事件属性键值对
     * @param level      事件等级
     * @param remark     事件备注
     */
    public static synchronized void recordEvent(String event, String name, Map<String, Object> keyValues, boolean actionFlag, EVENT_LEVEL level, String remark) {
        // Each static event method below is synchronized on the IMetis class, so calls from
        // different threads reach TrackingManager one at a time, in the order they take the lock.
        TrackingManager.getInstance().recordEvent(event, name, keyValues, actionFlag, level, remark);
    }

    /**
     * 无埋点事件记录
     *
     * @param event 点击View上Tag的值
     */
    public static synchronized void recordEvent(String event) {
        TrackingManager.getInstance().recordEvent(event);
    }

    /**
     * 触发点击和Touch
     */
    @Deprecated
    public static synchronized void onClick(View obj) {
        TrackingManager.getInstance().onClick(obj);
    }

    /**
     * 页面onStart方法
     */
    public static synchronized void onStart(Object object) {
        TrackingManager.getInstance().onStart(object);
    }

    /**
     * 页面onStop方法
     */
    public static synchronized void onStop(Object object) {
        TrackingManager.getInstance().onStop(object);
    }

    /**
     * 计时事件开始
     *
     * @param eventId
     */
    public static synchronized void recordTimeEventStart(String eventId) {
        TrackingManager.getInstance().recordTimeEventStart(eventId);
    }

    /**
     * 计时事件结束
     *
     * @param eventName     事件名
     * @param customizeArgs 自定义参数
     * @param realTime      是否实时上传
     * @param level         事件等级
     * @param remark        事件备注
     */
    public static synchronized void recordTimeEventEnd(String eventId, String eventName, Map<String, Object> customizeArgs, boolean realTime, EVENT_LEVEL level, String remark) {
        TrackingManager.getInstance().recordTimeEventEnd(eventId, eventName, customizeArgs, realTime, level, remark);
    }

    /**
     * 计时事件结束
     *
     * @param eventId
     */
    public static synchronized void recordTimeEventEnd(String eventId) {
        TrackingManager.getInstance().recordTimeEventEnd(eventId);
    }

    /**
     * 页面不可见接口，用于Fragment
     */
    public static synchronized void setUserVisibleHint(Object object, boolean isVisibleToUser) {
        TrackingManager.getInstance().setUserVisibleHint(object, isVisibleToUser);
    }

    /**
     * 页面隐藏状态变化，用于Fragment
     */
    public static synchronized void onHiddenChanged(Object object, boolean hidden) {
        TrackingManager.getInstance().onHiddenChanged(object, hidden);
    }

}
