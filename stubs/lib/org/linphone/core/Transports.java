/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the local SIP ports per transport. */
package org.linphone.core;

public class Transports {
    int udpPort = 5060, tcpPort = 5060, tlsPort = -1;

    public void setUdpPort(int port) {
        udpPort = port;
    }

    public void setTcpPort(int port) {
        tcpPort = port;
    }

    public void setTlsPort(int port) {
        tlsPort = port;
    }
}
