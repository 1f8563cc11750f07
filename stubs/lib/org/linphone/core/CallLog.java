/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the log entry of one call. */
package org.linphone.core;

public class CallLog {
    Call.Status status = Call.Status.Success;

    public Call.Status getStatus() {
        return status;
    }
}
