/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): receives each log line the SDK writes. */
package org.linphone.core;

public interface LoggingServiceListener {
    void onLogMessageWritten(LoggingService logService, String domain, LogLevel level, String message);
}
