/*
 * Carries one tracked event: id, name, index, level, description, timestamp, duration, repeat
 * count, line and a free-form extra map. fromJSON and toJSON convert to and from a JSON object
 * keyed by the constants below, which differ from the database column names EventDaoImpl uses
 * (eventId versus id). The retry flag is only held in memory; neither JSON method reads or writes
 * it. equals compares the payload fields but not the id, so two events with different ids and the
 * same content are equal.
 */
package com.galrivio.imetis.entity;

import com.galrivio.imetis.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件实体类，保存打点的duration(时间段)、instant(重复次数）等,方便以后的拓展
 * 如果需要额外的一些参数，可以put存进extra中
 */

/**
 * eventId	string	id
 * name	string	事件名称
 * eventIndex	string	事件索引
 * eventLevel	int	事件等级
 * description	string	事件描述
 * timestamp	string	时间戳
 * duration	string	时间段
 * instant	string	重复次数
 * line	int	行数
 * extra	map	额外事件的其他属性
 */
public class EventBean {
    /**
     * JSON keys used by fromJSON and toJSON; EVENT_TYPE names the eventIndex key.
     */
    public static final String ID = "eventId";
    public static final String NAME = "name";
    public static final String EVENT_TYPE = "eventIndex";
    public static final String EXTRA = "extra";
    public static final String EVENT_LEVEL = "eventLevel";
    public static final String DESCRIPTION = "description";
    public static final String TIMESTAMP = "timestamp";
    public static final String INSTANT = "instant";
    public static final String DURATION = "duration";
    public static final String LINE = "line";

    public String eventId;
    public String name;
    public String eventIndex;
    public int eventLevel;
    public String description;
    public String timestamp;
    //是否重试
    public boolean retry;

    public String duration;
    public String instant;
    public int line;
    public Map<String,Object> extra;

    /**
     * Sets every field but retry, which stays false; EventDaoImpl.checkEvent uses this to rebuild
     * events from table rows.
     */
    public EventBean(String eventId, String name, String eventIndex, int eventLevel, String description, String timestamp, String duration, String instant, int line, Map<String, Object> extra) {
        this.eventId = eventId;
        this.name = name;
        this.eventIndex = eventIndex;
        this.eventLevel = eventLevel;
        this.description = description;
        this.timestamp = timestamp;

        this.duration = duration;
        this.instant = instant;
        this.line = line;
        this.extra = extra;
    }

    public EventBean() {

    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventIndex() {
        return eventIndex;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getInstant() {
        return instant;
    }

    public int getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventIndex(String eventIndex) {
        this.eventIndex = eventIndex;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setInstant(String instant) {
        this.instant = instant;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public static EventBean fromJSON(JSONObject o){

        EventBean event = new EventBean();

        try {
            // The id is the only required field: a missing, null or empty id, or any
            // JSONException, turns the result into null below.
            if (!o.isNull(ID)) {
                event.eventId = o.getString(ID);
            }

            // optString gives "" and optInt gives 0 when a key is absent, so a missing name
            // becomes "" rather than null.
            event.name = o.optString(NAME);
            event.eventIndex = o.optString(EVENT_TYPE);
            event.eventLevel = o.optInt(EVENT_LEVEL);
            event.description = o.optString(DESCRIPTION);
            event.timestamp = o.optString(TIMESTAMP);
            event.duration = o.optString(DURATION);
            event.instant = o.optString(INSTANT);
            event.line = o.optInt(LINE);

            // An extra value that is not an object makes getJSONObject throw, which drops the
            // whole event. Entries whose value is JSON null are skipped, e.g. {"a":1,"b":null}
            // yields a map holding only a.
            if (!o.isNull(EXTRA)) {
                JSONObject extra = o.getJSONObject(EXTRA);
                Map<String, Object> extrMap = new HashMap<>();
                Iterator<String> iterator = extra.keys();

                while(iterator.hasNext()) {
                    String key = iterator.next();
                    if (!extra.isNull(key)) {
                        extrMap.put(key, extra.opt(key));
                    }

                }

                event.extra = extrMap;
            }
        } catch (JSONException e) {
            LogUtil.w("Got exception converting JSON to an Event;" + e);
            event = null;
        }

        if (event == null || event.eventId == null || event.eventId.equals("")) {
            event = null;
        }

        return event;
    }


    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        double doubleDuration = 0;
        try {
            // duration is a String but is written as a number: "0.55" becomes 0.55, while null or
            // text that does not parse leaves 0.
            doubleDuration = Double.parseDouble(duration);
        }catch (Exception e){
        }

        try {
            o.put(ID, eventId);
            o.put(NAME, name);
            o.put(EVENT_TYPE, eventIndex);
            o.put(EVENT_LEVEL, eventLevel);
            o.put(DESCRIPTION, description);
            o.put(TIMESTAMP, timestamp);
            o.put(DURATION, doubleDuration);  //duration("0.55")  改------》double
            o.put(INSTANT, instant);
            o.put(LINE, line);

            JSONObject extra = new JSONObject();
            if (this.extra != null) {
                Iterator iterator = this.extra.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, Object> pair = (Map.Entry) iterator.next();
                    //String类型的参数解析
                    if (pair.getValue() instanceof String){
                        Object strObject;
                        try {
                            strObject = new JSONObject((String) pair.getValue());
                        } catch (JSONException e) {
                            strObject = pair.getValue();
                        }
                        extra.put(pair.getKey(), strObject);
                    }else {
                        extra.put(pair.getKey(), pair.getValue());
                    }
                }
            }
            // The extra key appears only when the map is non-null; an empty map still produces an
            // empty extra object.
            if (this.extra != null) {
                o.put(EXTRA, extra);
            }

        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            LogUtil.w("Got exception converting an Event to JSON;" + e);
        }

        return o;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof EventBean)) {
            return false;
        } else {
            EventBean other = (EventBean)obj;
            // The extra maps are compared with Map.equals, so equal entries held in different map
            // classes still match.
            return Objects.equals(this.name, other.name) && Objects.equals(this.eventIndex, other.eventIndex)
                    && this.eventLevel == other.eventLevel && Objects.equals(this.description, other.description)
                    && Objects.equals(this.duration, other.duration) && Objects.equals(this.instant, other.instant)
                    && this.line == other.line && Objects.equals(this.timestamp, other.timestamp)
                    && (this.extra == null ? other.extra == null : this.extra.equals(other.extra));
        }
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "eventId='" + eventId + '\'' +
                ", name='" + name + '\'' +
                ", eventIndex='" + eventIndex + '\'' +
                ", eventLevel='" + eventLevel + '\'' +
                ", description='" + description + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", duration='" + duration + '\'' +
                ", instant='" + instant + '\'' +
                ", line=" + line +
                ", extra=" + extra +
                '}';
    }
}
