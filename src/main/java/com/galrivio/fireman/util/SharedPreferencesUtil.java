/*
 * Static helpers that read and write strings and longs in one private preferences file named by
 * SP_NAME, opened from the given context on each call. Writes use apply, so reads see the new
 * value at once while the disk write happens in the background.
 */
package com.galrivio.fireman.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static final String SP_NAME = "fireman.galrivio.com";

    public static void putString(Context context, String spKey, String spValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putString(spKey, spValue).apply();
    }
    public static void putLong(Context context, String spKey, long spValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putLong(spKey, spValue).apply();
    }

    /**
     * Returns defValue when the key is absent. A key must be read with the type it was written
     * with, or the platform throws ClassCastException.
     */
    public static String getString(Context context, String spKey, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(spKey, defValue);
    }


    public static long getLong(Context context, String spKey, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(spKey, defValue);
    }


}
