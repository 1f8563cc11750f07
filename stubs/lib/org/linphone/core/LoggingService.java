/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): hands each line the core logs to the listener and, in debug mode, to logcat. */
package org.linphone.core;

public class LoggingService {
    LoggingServiceListener listener;
    boolean debug;
    String tag = "Linphone";

    public void setListener(LoggingServiceListener listener) {
        this.listener = listener;
    }

    void write(LogLevel level, String message) {
        if (debug) android.util.Log.i(tag, message);
        if (listener != null) listener.onLogMessageWritten(this, "liblinphone", level, message);
    }
}
