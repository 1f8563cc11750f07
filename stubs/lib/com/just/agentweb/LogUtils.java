/* Stand-in for AgentWeb's logger (com.just.agentweb.LogUtils, not served): writes to logcat. */
package com.just.agentweb;

public class LogUtils {
    public static void e(String tag, String message) {
        // This always logs, while the AgentWeb LogUtils logs only in debug mode.
        android.util.Log.e(tag, message);
    }
}
