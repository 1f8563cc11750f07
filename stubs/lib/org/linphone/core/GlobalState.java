/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the GlobalState values the app uses. */
package org.linphone.core;

public enum GlobalState {
    Off, Startup, On, Shutdown, Configuring
}
