/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the TransportType values the app uses. */
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls, Dtls
}
