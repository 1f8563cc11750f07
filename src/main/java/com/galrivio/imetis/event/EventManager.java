/*
 * Records events through one shared instance while enabled. Each call picks a posting strategy
 * from the instant flag: the shared IMPost for instant events, or a new DelayPost otherwise. It
 * then passes everything to a new EventHelper. start and stop flip the flag that gates every call.
 */
package com.galrivio.imetis.event;

import android.annotation.SuppressLint;

import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.imetis.event.strategy.DelayPost;
import com.galrivio.imetis.event.strategy.IMPost;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc: 事件处理管理类
 */
public class EventManager {
    public AtomicBoolean status = new AtomicBoolean(true);

    public static class ManagerHolder {
        @SuppressLint("StaticFieldLeak")
        public static EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Being synchronized, calls made here reach the shared IMPost one at a time.
     */
    public synchronized void recordEvent(String eventName, String description,
                            Map<String, Object> extra,
                            double cost, int line, boolean instant, EVENT_LEVEL level,
                            String index) {

        // Events recorded while stopped are dropped, not queued for later.
        if(!status.get()) {
            return;
        }
        EventHelper helper;
        if(instant) {//及时上报
            helper = new EventHelper(IMPost.getInstance());
        } else {//延时上报
            helper = new EventHelper(new DelayPost());
        }
        helper.recordEvent(eventName, description, extra,
                cost, line, instant, level, index);
    }

    public void start() {
        status.set(true);
    }

    public void stop() {
        status.set(false);
    }
}
