/*
 * Wraps android.util.Log under the single tag APP_TAG, with a global isDebug switch; when isDebug
 * is false, every logging method returns without output. getMsgFormat adds a suffix to each
 * message: the thread name and the first stack frame outside Thread and LogUtil, which is the code
 * that called the logger. The stack is walked for every logged message, so each call costs more
 * than a plain Log call.
 */
package com.galrivio.fireman.util;

import android.util.Log;

public class LogUtil {

    public static final String APP_TAG = "fireman";

    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug){
            Log.e(APP_TAG, getMsgFormat(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug){
            Log.d(APP_TAG, getMsgFormat(msg));
        }
    }

    public static void i(String msg) {
        if (isDebug){
            Log.i(APP_TAG, getMsgFormat(msg));
        }
    }

    public static void v(String msg) {
        if (isDebug){
            Log.v(APP_TAG, getMsgFormat(msg));
        }
    }

    public static void w(String msg) {
        if (isDebug){
            Log.w(APP_TAG, getMsgFormat(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug){
            Log.w(APP_TAG, getMsgFormat(msg));
        }
    }
    /**
     * Skips native frames and frames of Thread (getStackTrace itself) and LogUtil, then formats
     * the first remaining one, e.g. "[ Thread:main, at com.app.Foo.bar(Foo.java:42) ]". Returns
     * null only if every frame was skipped.
     */
    public static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return "[ Thread:" + Thread.currentThread().getName() + ", at " + st.getClassName() + "." + st.getMethodName()
                    + "(" + st.getFileName() + ":" + st.getLineNumber() + ") ]";
        }
        return null;
    }

    /**
     * Uses the same frame search as getFunctionName but returns only "File.java:line".
     */
    public static String getLineNum() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }

            return st.getFileName() + ":" + st.getLineNumber();
        }
        return null;
    }
    /**
     * A null from getFunctionName is appended as the text "null".
     */
    public static String getMsgFormat(String msg) {
        return msg + " ;" + getFunctionName();
    }
}
