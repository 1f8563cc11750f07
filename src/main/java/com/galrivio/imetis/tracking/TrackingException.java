/*
 * Base for the tracking entry points: each lifecycle hook, event-recording call and TrackingSwitch
 * start/stop here runs only checkInit(). A subclass that overrides one calls super first, so the
 * init check always comes before its own work.
 */
package com.galrivio.imetis.tracking;

import com.galrivio.fireman.tracking.TrackingSwitch;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.util.Map;

/**
 * Base of TrackingManager: every entry point first runs checkInit(); subclasses call super before
 * doing the work.
 */
public abstract class TrackingException implements TrackingSwitch {

    /**
     * Supplied by the subclass; the base methods do nothing else, so any check or failure on
     * missing initialisation comes from this method.
     */
    public abstract void checkInit();

    public void onHiddenChanged(Object object, boolean hidden) {
        checkInit();
    }

    public void onStart(Object object) {
        checkInit();
    }

    public void onStop(Object object) {
        checkInit();
    }

    public void recordEvent(String eventName) {
        checkInit();
    }

    public void recordEvent(String eventName, String description, Map<String, Object> extra,
                            boolean instant, EVENT_LEVEL level, String index) {
        checkInit();
    }

    public void recordTimeEventStart(String eventName) {
        checkInit();
    }

    public void recordTimeEventEnd(String eventName) {
        checkInit();
    }

    public void recordTimeEventEnd(String eventName, String description, Map<String, Object> extra,
                                   boolean instant, EVENT_LEVEL level, String index) {
        checkInit();
    }

    public void setUserVisibleHint(Object object, boolean isVisibleToUser) {
        checkInit();
    }

    @Override
    public void start() {
        checkInit();
    }

    @Override
    public void stop() {
        checkInit();
    }
}
