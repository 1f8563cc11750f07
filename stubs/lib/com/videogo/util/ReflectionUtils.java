/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): fills a bean's fields from JSON keys of the same name. */
package com.videogo.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectionUtils {

    public static void convJSONToObject(JSONObject json, Object obj) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                try {
                    if (t == int.class || t == Integer.class) {
                        f.set(obj, json.optInt(f.getName()));
                    } else if (t == long.class || t == Long.class) {
                        f.set(obj, json.optLong(f.getName()));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(obj, json.optBoolean(f.getName()));
                    } else if (t == double.class || t == Double.class) {
                        f.set(obj, json.optDouble(f.getName()));
                    } else if (t == String.class) {
                        f.set(obj, json.optString(f.getName()));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
