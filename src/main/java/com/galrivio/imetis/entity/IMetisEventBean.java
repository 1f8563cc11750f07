/*
 * Combines an index name, the device info and one event into a single nested JSON object.
 */
package com.galrivio.imetis.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * indexName：index名称
 * baseInfo：基础信息
 * event：事件详情
 */

public class IMetisEventBean {
    public String indexName;
    public BaseInfo baseInfo;
    public EventBean event;

    public IMetisEventBean() {
    }

    public JSONObject toJSON() {
        JSONObject o = new JSONObject();

        try {
            o.put("indexName", indexName);
            // baseInfo and event must be set first: a null one throws NullPointerException, which
            // the JSONException catch does not handle.
            o.put("baseInfo", baseInfo.toJSON());
            o.put("event", event.toJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return o;
    }

}
