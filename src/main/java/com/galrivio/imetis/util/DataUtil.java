/*
 * Recursively converts org.json trees into plain Java maps and lists for code that works with
 * Map<String, Object>.
 */
package com.galrivio.imetis.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {

    /**
     * The object as a map; nested objects become maps and arrays become lists.
     */
    public static Map<String, Object> jsonToHashMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A HashMap keeps no order, so the JSON's key order is lost.
            map.put(key, toJava(json.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonToHashMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so maps and lists may hold nulls; e.g. {"a":[1,null]}
        // gives {a=[1, null]}; numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
