/*
 * Converts between objects and JSON with Gson, plus a reflective field copy. The Gson readers
 * swallow failures, printing the stack trace and returning null or a shorter list, so callers must
 * check results. The list reader walks an org.json array and hands each element back to the
 * single-object reader. The reflective copy instead throws, and it uses isContinue to skip null or
 * empty-string values.
 */
package com.peldevo.foundation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * bean转换方法类
 */
public class BeanParser {

    /**
     * Copies across types by serializing to JSON and reading it back as classes, so only fields
     * with matching serialized names carry over; any failure returns null.
     */
    public static <A, B> B copyProperties(A sources, Class<B> classes) {
        try {
            Gson gson = new Gson();
            String text = gson.toJson(sources);
            B b = gson.fromJson(text, classes);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static <T> T getBeanFromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            Gson gson = new Gson();
            // Null or empty json returns null before parsing, and malformed json is caught,
            // leaving t null.
            if (TextUtils.isEmpty(json))
                return null;
            t = gson.fromJson(json, classOfT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> getBeanListFromJson(String json, Class<T> classOfT) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json))
            return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each element is re-read as text and parsed on its own, and elements that yield
                // null are dropped; e.g. [{..},"bad",{..}] gives two beans. An unparseable array
                // returns the empty list.
                T t = getBeanFromJson(array.getString(i), classOfT);
                if (t != null)
                    list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getBeanToJson(Object classOfT) {
        Gson gson = new Gson();
        return gson.toJson(classOfT);
    }

    public static String getBeanToJsonDisableEscape(Object classOfT) {
        // Leaves characters such as < > & = unescaped and adds indentation, so the output reads
        // well but is larger than getBeanToJson's.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
        return gson.toJson(classOfT);
    }

    /**
     * @param target 目标对象
     * @param source 源对象
     * @throws SecurityException
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void copyProperties(Object target, Object source)
            throws SecurityException, NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {
        // Walks only the non-static fields declared on source's own class. Target's class must declare each
        // of those names, or NoSuchFieldException stops the copy midway with earlier fields
        // already set.
        Class<? extends Object> sourceClass = source.getClass();
        Class<? extends Object> targetClass = target.getClass();

        Field[] sourceFields = sourceClass.getDeclaredFields();
        for (Field sourceField : sourceFields) {
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            String sourceFieldName = sourceField.getName();

            Field temp = sourceClass.getDeclaredField(sourceFieldName);
            temp.setAccessible(true);
            Object object = temp.get(source);
            // Skipped values are never written, so the target keeps what it already held for those
            // fields.
            if (isContinue(object)) {
                continue;
            } else {
                Field target2 = targetClass.getDeclaredField(sourceFieldName);
                target2.setAccessible(true);
                target2.set(target, object);
            }
        }
    }

    /**
     * True only for null or the empty String; values such as 0 or an empty list still count as
     * present.
     */
    public static boolean isContinue(Object object) {
        if (object == null || ("").equals(object)) {
            return true;
        }
        return false;
    }

    public static String listToJsonString(List<?> obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
