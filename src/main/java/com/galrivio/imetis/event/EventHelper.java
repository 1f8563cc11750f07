/*
 * Builds an EventBean from the arguments of one recorded event and hands it to the PostStrategy
 * given at construction, which decides whether it is saved or sent. createEvent stamps the current
 * time, turns the cost into seconds with one decimal and derives an id by hashing the name, level,
 * description, cost and time. It also fills in defaults for a null level and an empty index.
 */
package com.galrivio.imetis.event;

import android.text.TextUtils;

import com.galrivio.imetis.constant.Constant;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.event.strategy.PostStrategy;
import com.galrivio.imetis.util.MD5Util;
import com.galrivio.imetis.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * @desc:  构建event事件
 */
public class EventHelper {

    public PostStrategy postStrategy;
    public EventHelper(PostStrategy postStrategy) {
        this.postStrategy = postStrategy;
    }

    /**
     * 构建事件
     */
    private synchronized EventBean createEvent(String eventName, String description,
                                  Map<String, Object> extra,
                                  double cost, int line, boolean instant,
                                  EVENT_LEVEL level, String index) {
        // One millisecond timestamp feeds both the formatted UTC time and the id hash, so the two
        // always agree.
        long timeStamp = System.currentTimeMillis();
        String str_level = String.valueOf(level);
        EventBean eventbean = new EventBean();
        eventbean.setName(eventName);
        eventbean.setTimestamp(TimeUtil.formatUTC(timeStamp));
        eventbean.setDescription(description);
        eventbean.setExtra(extra);
        DecimalFormat df = new DecimalFormat("#.0");
        // Cost is divided as nanoseconds: 2,500,000,000 becomes "2.5", while with the "#.0"
        // pattern 500,000,000 becomes ".5" and a plain event's cost of 0 becomes ".0", with no
        // leading zero.
        String logCost = df.format(cost / 1000000000);
        eventbean.setDuration(logCost);
        // The hash is taken before the level default is applied, so a null level contributes the
        // text "null" to the id.
        eventbean.setEventId(MD5Util.getMD5(eventName + str_level
                + description + cost + timeStamp));

        eventbean.setLine(line);

        if(level == null) {
            eventbean.setEventLevel(EVENT_LEVEL.VERBOSE.getLevel());
        } else {
            eventbean.setEventLevel(level.getLevel());
        }

        if(TextUtils.isEmpty(index)) {
            eventbean.setEventIndex(Constant.DEFAULT_INDEX);
        } else {
            eventbean.setEventIndex(index);
        }

        if(instant) {
            eventbean.setInstant("1");
        } else {
            eventbean.setInstant("0");
        }

        return eventbean;
    }

    public void recordEvent(String eventName, String description,
                            Map<String, Object> extra,
                            double cost, int line, boolean instant, EVENT_LEVEL level, String index) {
        EventBean eventBean = createEvent(eventName, description, extra, cost, line,
                instant, level, index);
        // The bean is complete at this point, and when or whether it leaves the device depends
        // only on the strategy the caller chose.
        postStrategy.saveOrPost(eventBean);
    }
}
