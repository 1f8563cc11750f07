/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): one SIP account's registration settings. */
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProxyConfig {
    final Core core;
    Address identityAddress;
    String serverAddr;
    boolean registerEnabled;
    Map<String, String> customHeaders = new LinkedHashMap<>();
    RegistrationState state = RegistrationState.None;
    /**
     * Set when the account must (re-)register: the core's iterate() then reports Progress and,
     * on the next iteration, the server's answer.
     */
    boolean registerPending;

    ProxyConfig(Core core) {
        this.core = core;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public int setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
        return 0;
    }

    public String getDomain() {
        return identityAddress == null ? null : identityAddress.getDomain();
    }

    public int setServerAddr(String serverAddr) {
        if (Address.parse(serverAddr) == null) return -1;
        this.serverAddr = serverAddr;
        return 0;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public void enableRegister(boolean enabled) {
        registerEnabled = enabled;
    }

    public RegistrationState getState() {
        return state;
    }

    /**
     * Empty here, while the SDK's edit() opens an edit of the account that done() then commits; in
     * this stub done() alone applies the changes.
     */
    public void edit() {
    }

    /**
     * Applies the edits: an enabled account registers again, a disabled one that was registered
     * unregisters.
     */
    public int done() {
        core.accountChanged(this);
        return 0;
    }
}
