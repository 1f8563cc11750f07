/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the LogLevel values the app uses. */
package org.linphone.core;

public enum LogLevel {
    Debug, Trace, Message, Warning, Error, Fatal
}
