/*
 * Pairs start and end timestamps per tag in two shared static maps so a duration can be read
 * later. setStartTime must come first, because setEndTime refuses a tag that has no start.
 * getCostTime returns end minus start and clears both entries.
 */
package com.galrivio.imetis.tracking;

import com.galrivio.imetis.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 时间跟踪
 */
public class TimeComp {
    public static Map<String, Long> mStartTime = new HashMap<>();
    public static Map<String, Long> mEndTime = new HashMap<>();

    /**
     * 获取时间差值
     */
    public static long getCostTime(String tag) {
        // A missing entry counts as 0, so reading a tag that has a start of 5,000 but no end
        // returns -5,000.
        long endTime = mEndTime.get(tag) == null?0:mEndTime.get(tag);
        long startTime = mStartTime.get(tag) == null?0:mStartTime.get(tag);
        mStartTime.remove(tag);
        mEndTime.remove(tag);
        return (endTime - startTime);
    }

    /**
     * 设置结束时间，没有对应的入口时间时返回false
     */
    public static boolean setEndTime(String tag, long time) {
        LogUtil.i(tag + "endTime : " + time);
        if(mStartTime.get(tag) == null) {
            return false;
        }
        mEndTime.put(tag, time);
        return true;
    }

    /**
     * 设置入口时间
     */
    public static void setStartTime(String tag, long time) {
        LogUtil.i(tag + "statTime : " + time);
        mStartTime.put(tag, time);
    }
}
