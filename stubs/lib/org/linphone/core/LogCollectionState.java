/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the LogCollectionState values the app uses. */
package org.linphone.core;

public enum LogCollectionState {
    Disabled, Enabled, EnabledWithoutPreviousLogHandler
}
