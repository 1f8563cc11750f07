/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the RegistrationState values the app uses. */
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
