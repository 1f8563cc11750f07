/*
 * Gates the three log operations behind an on/off flag that every caller of the singleton shares.
 * Each call checks the flag. When the flag is open, it wraps the IMRequest singleton in a fresh
 * EventHelper and forwards the request. When the flag is closed, it answers at once through the
 * error callback. start and stop only flip the flag, so they affect the next call and do not
 * interrupt one already running.
 */
package com.galrivio.fireman.event;

import android.annotation.SuppressLint;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件管理器
 */
public class EventManager {

    /**
     *事件处理对外实例
     * @return EventManager
     */
    public static EventManager getInstance() {
        // The holder class is initialized on first access, so the instance is created lazily and
        // only once, under the JVM's class-initialization locking.
        return ManagerHolder.instance;
    }

    /**
     *事件管理器对外实例持有
     */
    public static class ManagerHolder {
        @SuppressLint("StaticFieldLeak")
        public static EventManager instance = new EventManager();
    }

    /**
     * 事件开启和关闭标记
     */
    public AtomicBoolean status = new AtomicBoolean(true);

    /**
     * When stopped, the request is not sent and its error callback runs, so each request still
     * gets one answer. The flag starts true, so requests pass even before start is called.
     * Synchronized so dispatches from several threads run one at a time.
     */
    public synchronized void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack) {
        // While stopped, a null callback means the request is dropped with no answer at all.
        if (!status.get()) {
            if (onGetAutoConfigCallBack != null) {
                onGetAutoConfigCallBack.getAutoConfigError("stopped");
            }
            return;
        }
        // Built per call; the helper holds only the strategy reference, so nothing carries over
        // between requests.
        EventHelper eventHelper = new EventHelper(IMRequest.getInstance());
        eventHelper.getAutoUploadLogConfig(paramsMap, onGetAutoConfigCallBack);
    }

    public synchronized void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack) {
        if (!status.get()) {
            if (onSetAutoConfigCallBack != null) {
                onSetAutoConfigCallBack.setAutoConfigError("stopped");
            }
            return;
        }
        EventHelper eventHelper = new EventHelper(IMRequest.getInstance());
        eventHelper.setAutoUploadLogConfig(paramsMap, onSetAutoConfigCallBack);
    }

    public synchronized void uploadLogInfo(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack) {
        if (!status.get()) {
            if (onUploadLogInfoCallBack != null) {
                onUploadLogInfoCallBack.unloadLogInfoError("stopped");
            }
            return;
        }
        EventHelper eventHelper = new EventHelper(IMRequest.getInstance());
        eventHelper.uploadLogInfo(paramsMap, file, onUploadLogInfoCallBack);
    }

    /**
     * Not synchronized: the atomic flag alone makes the change visible to the next dispatch, which
     * reads it while holding the method lock.
     */
    public void start() {
        status.set(true);
    }

    public void stop() {
        status.set(false);
    }
}
