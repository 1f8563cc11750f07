/*
 * Static helpers that inherit BeanParser's methods and pass straight to them, adding only
 * conversion to org.json types. GsonObject and GsonArray go through a JSON string: the bean or
 * list is serialized, then parsed again into a JSONObject or JSONArray. Any failure along the way
 * is printed and gives null.
 */
package com.peldevo.foundation;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JSON helpers under the names most callers use; the work is BeanParser's (and
 * CommonUtils.getJsonFromAsset's).
 */
public class GsonUtil extends BeanParser {

    public static String GsonString(Object object) {
        return getBeanToJson(object);
    }

    /**
     * Null for empty or unparsable JSON.
     */
    public static <T> T jsonToBean(String json, Class<T> classOfT) {
        return getBeanFromJson(json, classOfT);
    }

    /**
     * Never null; unparsable items are left out.
     */
    public static <T> List<T> jsonToList(String json, Class<T> classOfT) {
        return getBeanListFromJson(json, classOfT);
    }

    /**
     * The object as a JSONObject, or null for a null object.
     */
    public static JSONObject GsonObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            // Round trip through text, so the JSONObject holds exactly what getBeanToJson writes.
            return new JSONObject(getBeanToJson(object));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list as a JSONArray, or null for a null list.
     */
    public static JSONArray GsonArray(List<?> list) {
        if (list == null) {
            return null;
        }
        try {
            // Same round trip for lists, through listToJsonString.
            return new JSONArray(listToJsonString(list));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJsonFromAsset(String fileName, Context context) {
        // Note the argument order: CommonUtils takes the context first.
        return CommonUtils.getJsonFromAsset(context, fileName);
    }
}
