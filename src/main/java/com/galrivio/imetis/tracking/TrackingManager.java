/*
 * Turns lifecycle callbacks, fragment visibility changes and direct calls into recorded events. A
 * timed event stores a nanoTime start per name in TimeComp and, on the matching end, reports the
 * elapsed nanoseconds through EventManager; plain events report a cost of 0. Each event carries
 * the line number of the first stack frame outside this class, IMetis and Thread. start and stop
 * switch DataProcesserImpl and EventManager together, and checkInit stops both when setup is
 * incomplete.
 */
package com.galrivio.imetis.tracking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.constant.ConstantUrl;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.imetis.data.DataProcesserImpl;
import com.galrivio.imetis.event.EventManager;
import com.galrivio.imetis.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc:  数据采集处理类
 */
public class TrackingManager extends TrackingException {

    /**
     * Private, so only the instance held by TrackingManagerHelper exists.
     */
    private TrackingManager() {

    }

    @Deprecated
    public void onClick(View v) {
        // The view's context text and id go into extra; the view's class name is the event name,
        // and the event is not instant.
        Map<String, Object> map = new HashMap<>();
        map.put("contextView", v.getContext().toString());
        map.put("viewId", v.getId());
        recordEvent(v.getClass().getName(), "onClick", map,
                false, null, null);
    }

    /**
     * Fragment 显示/隐藏时开始或结束计时。
     * 存在父Fragment时，只有自身与父Fragment都未隐藏、都已resume且都可见时才开始计时
     */
    @Override
    public void onHiddenChanged(Object object, boolean hidden) {
        super.onHiddenChanged(object, hidden);
        if(object instanceof Fragment) {
            String eventName = object.getClass().getName();
            Fragment fragment = (Fragment) object;
            Bundle bundle = fragment.getArguments();
            if(bundle != null) {
                // With arguments present, the Bundle's text is appended, so the timing name
                // depends on the arguments as well as the class and must match exactly between
                // start and end.
                eventName = eventName + "_" + bundle.toString();
            }
            Fragment parentFragment = fragment.getParentFragment();
            LogUtil.e(eventName + fragment.isResumed() + "---hhhh---" + hidden);
            if(null == parentFragment) {//没有父Fragment，只考虑本身的状态
                if(!hidden) {//resume
                    if(fragment.isResumed() && fragment.getUserVisibleHint()) {
                        recordTimeEventStart(eventName);
                    }
                } else {//onPause
                    // Ending always goes through TimeComp, which records nothing when no start was
                    // stored for this name.
                    recordTimeEventEnd(eventName);
                }
            } else {//存在父Fragment的情况
                // Hiding either this fragment or its parent ends the timer.
                if(!hidden && !parentFragment.isHidden()) {
                    if(fragment.isResumed() && parentFragment.isResumed() &&
                            fragment.getUserVisibleHint() &&
                            parentFragment.getUserVisibleHint()) {
                        recordTimeEventStart(eventName);
                    }
                } else {
                    recordTimeEventEnd(eventName);
                }
            }
        }
    }

    @Override
    public void onStart(Object object) {
        super.onStart(object);
        // The plain class name is the key, so onStart and onStop pair up only for the same class,
        // and a second start before a stop replaces the first.
        String eventName = object.getClass().getName();
        recordTimeEventStart(eventName);
    }

    @Override
    public void onStop(Object object) {
        super.onStop(object);
        String eventName = object.getClass().getName();
        recordTimeEventEnd(eventName);
    }

    @Override
    public void recordEvent(String eventName) {
        super.recordEvent(eventName);
        eventName = createEventName(eventName);
        // A plain event has a cost of 0, is not instant, and takes the default level and index
        // that EventHelper fills in.
        EventManager.getInstance().recordEvent(eventName, null, null,
                0, getLineNum(), false, null,
                null);
    }

    @Override
    public void recordEvent(String eventName, String description,
                            Map<String, Object> extra, boolean instant,
                            EVENT_LEVEL level, String index) {
        super.recordEvent(eventName, description, extra, instant, level, index);
        eventName = createEventName(eventName);
        // Plain events carry a cost of 0 and leave any pending start for the name untouched,
        // so a later recordTimeEventEnd for this name still records its duration.
        EventManager.getInstance().recordEvent(eventName, description, extra,
                0, getLineNum(), instant,
                level, index);
    }

    @Override
    public void recordTimeEventStart(String eventName) {
        super.recordTimeEventStart(eventName);
        eventName = createEventName(eventName);
        // A repeated start for the same name overwrites the stored one, so the duration runs from
        // the latest start.
        TimeComp.setStartTime(eventName, System.nanoTime());
    }

    @Override
    public void recordTimeEventEnd(String eventName) {
        super.recordTimeEventEnd(eventName);
        eventName = createEventName(eventName);
        // Example: a start at 1,000,000,000 ns and an end at 3,500,000,000 ns record a cost of
        // 2,500,000,000, shown as "2.5". getCostTime clears both times, so a second end records
        // nothing.
        if(TimeComp.setEndTime(eventName, System.nanoTime())) {
            EventManager.getInstance().recordEvent(eventName, null,
                    null, TimeComp.getCostTime(eventName), getLineNum(), false,
                    null, null);
        }
    }

    @Override
    public void recordTimeEventEnd(String eventName,
                                   String description, Map<String, Object> extra,
                                   boolean instant, EVENT_LEVEL level, String index) {
        super.recordTimeEventEnd(eventName, description, extra, instant, level, index);
        eventName = createEventName(eventName);
        // Uses the same pairing as the short form, but sends the description, extra, instant flag,
        // level and index of this end call along with the duration.
        if(TimeComp.setEndTime(eventName, System.nanoTime())) {
            EventManager.getInstance().recordEvent(eventName, description, extra,
                    TimeComp.getCostTime(eventName), getLineNum(), instant,
                    level, index);
        }
    }

    /**
     * Fragment 可见性变化时开始或结束计时。
     * 存在父Fragment时，只有自身与父Fragment都可见、都已resume且都未隐藏时才开始计时
     */
    @Override
    public void setUserVisibleHint(Object object, boolean isVisibleToUser) {
        super.setUserVisibleHint(object, isVisibleToUser);
        if(object instanceof Fragment) {
            String eventName = object.getClass().getName();
            Fragment fragment = (Fragment) object;
            Bundle bundle = fragment.getArguments();
            if(bundle != null) {
                eventName = eventName + "_" + bundle.toString();
            }
            Fragment parentFragment = fragment.getParentFragment();
            LogUtil.e(eventName + fragment.isResumed() + "------" + isVisibleToUser);
            /**
             * 1、没有父Fragment，只考虑本身的状态
             * 2、当前Fragment不能处于隐藏状态，否则即是不可见
             */
            if(null == parentFragment) {
                // Without a parent, a fragment that is not yet resumed starts the timer whatever
                // isVisibleToUser or its hidden state is.
                if(fragment.isResumed()) {
                    if(isVisibleToUser) {
                        if(!fragment.isHidden()) {
                            recordTimeEventStart(eventName);
                        }
                    } else {
                        recordTimeEventEnd(eventName);
                    }
                } else {
                    recordTimeEventStart(eventName);
                }
            } else {//存在父Fragment的情况
                // A false hint on either fragment ends the timer, while true hints with an
                // unresumed or hidden fragment do nothing.
                if(isVisibleToUser && parentFragment.getUserVisibleHint()) {
                    if(fragment.isResumed() && parentFragment.isResumed()) {
                        if(!fragment.isHidden() && !parentFragment.isHidden()) {
                            recordTimeEventStart(eventName);
                        }
                    }
                } else {
                    recordTimeEventEnd(eventName);
                }
            }
        }
    }

    @Override
    public void start() {
        super.start();
        // The data processor is initialised with the IMetis context and started before
        // EventManager accepts events again.
        DataProcesserImpl.getInstance().init(IMetis.getInstance().getmContext()).start();
        EventManager.getInstance().start();
    }

    @Override
    public void stop() {
        super.stop();
        DataProcesserImpl.getInstance().stop();
        EventManager.getInstance().stop();
    }

    private String createEventName(String eventName) {
        return eventName;
    }

    /**
     * 校验，如果四个参数未设置，则进行日志上报不再进行
     */
    @Override
    public void checkInit() {
        // A failed check logs and stops both the processor and EventManager without throwing, and
        // the later checks still run, so several messages can appear.
        if(!IMetis.enableFlag) {
            dealException("IMetis must be init first !");
        }
        if(TextUtils.isEmpty(ConstantUrl.LOG_URL)) {
            dealException("IMetis need upload url path !");
        }
        if(TextUtils.isEmpty(IMetis.getInstance().getClient_id()) ||
                TextUtils.isEmpty(IMetis.getInstance().getClient_secret())) {
            dealException("IMetis need config client_id and client_secret first !");
        }
    }

    private void dealException(String trackMes) {
        LogUtil.e(trackMes);
        DataProcesserImpl.getInstance().stop();
        EventManager.getInstance().stop();
    }

    /**
     * 从调用栈中找到外部调用方的行号
     */
    private int getLineNum() {
        // Native frames and those of Thread, this class and IMetis are skipped, so the first
        // remaining frame is the outside caller. Its line is returned, or -1 when no frame
        // qualifies.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if(stackTraceElements != null) {
            for(StackTraceElement element : stackTraceElements) {
                if(!element.isNativeMethod() &&
                        !element.getClassName().equals(Thread.class.getName()) &&
                        !element.getClassName().equals(TrackingManager.class.getName()) &&
                        !element.getClassName().equals(IMetis.class.getName())) {
                    LogUtil.i(element.getFileName() + " : " + element.getLineNumber());
                    return element.getLineNumber();
                }
            }
        }
        return -1;
    }

    private String getFileName() {
        // Uses the same frame search as getLineNum but returns the file name, or "unknow" when no
        // frame qualifies.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if(stackTraceElements != null) {
            for(StackTraceElement element : stackTraceElements) {
                if(!element.isNativeMethod() &&
                        !element.getClassName().equals(Thread.class.getName()) &&
                        !element.getClassName().equals(TrackingManager.class.getName()) &&
                        !element.getClassName().equals(IMetis.class.getName())) {
                    LogUtil.i(element.getFileName() + " : " + element.getLineNumber());
                    return element.getFileName();
                }
            }
        }
        return "unknow";
    }

    /**
     * The instance is created when this holder class is first used, through getInstance.
     */
    public static class TrackingManagerHelper {
        public static  TrackingManager trackingManager = new TrackingManager();
    }

    public static TrackingManager getInstance() {
        return TrackingManagerHelper.trackingManager;
    }
}
