/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the SDK's checked error. */
package org.linphone.core;

public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }
}
