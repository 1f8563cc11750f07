/*
 * Collects the account's parts through chained setters, then save() turns them into a proxy config
 * and matching credentials on the core. The identity, server address and credentials all derive
 * from username and domain, so both must be set before save(). The proxy config is changed between
 * edit() and done(), after which the credentials are added, then the account, then the account is
 * made the default. Each failure throws CoreException with the value that was rejected.
 */
package unnamed;

import java.util.Map;

import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.linphone.core.TransportType;

/**
 * Builds the SIP account a call goes out through: identity sip:username@domain, the server at the
 * same domain over the chosen transport, and the credentials for it. save() adds it to the core as
 * the default account, which then registers.
 */
public class OutgoingCallBuilder {
    /**
     * save() reads this at call time, so swapping the core changes where the account lands.
     */
    public Core core;
    public String username, domain, userId, displayName, autoCallStatus;
    public Object authHash;
    /**
     * Used unless setTransport picks another; its enum name, lower-cased, becomes the transport
     * parameter.
     */
    public TransportType transport = TransportType.Udp;

    public OutgoingCallBuilder(Core core) {
        this.core = core;
    }

    public OutgoingCallBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public OutgoingCallBuilder setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public OutgoingCallBuilder setAuthHash(Object authHash) {
        this.authHash = authHash;
        return this;
    }

    public OutgoingCallBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public OutgoingCallBuilder setAutoCallStatus(String autoCallStatus) {
        this.autoCallStatus = autoCallStatus;
        return this;
    }

    public OutgoingCallBuilder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public OutgoingCallBuilder setTransport(TransportType transport) {
        this.transport = transport;
        return this;
    }

    /**
     * Adds the account and its credentials to the core; each header goes on its REGISTER.
     */
    public void save(Map<String, String> headers) throws CoreException {
        // A missing core fails before anything is built.
        if (core == null) throw new CoreException("No core");
        // Username "100" and domain "d" give "sip:100@d"; either value null shows up as the text
        // "null".
        Address identity = Factory.instance().createAddress("sip:" + username + "@" + domain);
        // A string the factory cannot parse as an address comes back null and stops the save here.
        if (identity == null) throw new CoreException("Bad identity: sip:" + username + "@" + domain);
        identity.setDisplayName(displayName);

        ProxyConfig proxyConfig = core.createProxyConfig();
        // Changes stay pending until done() below commits them.
        proxyConfig.edit();
        proxyConfig.setIdentityAddress(identity);
        // With TLS chosen the server becomes "<sip:d;transport=tls>"; a non-zero result means the
        // address was refused.
        if (proxyConfig.setServerAddr("<sip:" + domain + ";transport=" + transport.name().toLowerCase() + ">") != 0) {
            throw new CoreException("Bad server address: " + domain);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A duplicate key is not possible in a Map, so each header name is set once.
                proxyConfig.setCustomHeader(header.getKey(), header.getValue());
            }
        }
        // Registration is turned on before done(), so it takes effect once the account is added.
        proxyConfig.enableRegister(true);
        proxyConfig.done();

        // The hash goes in the ha1 slot with no plain password, and the credentials are scoped to
        // the identity's domain; a null hash leaves ha1 null.
        AuthInfo authInfo = Factory.instance().createAuthInfo(username, userId, null,
                authHash == null ? null : authHash.toString(), null, identity.getDomain());
        // Credentials are added before the account, so the registration that adding it starts can
        // answer a challenge.
        core.addAuthInfo(authInfo);
        // If adding fails the exception leaves the credentials already added to the core.
        if (core.addProxyConfig(proxyConfig) != 0) throw new CoreException("Account not added: " + identity.asStringUriOnly());
        // The new account becomes the one outgoing calls use.
        core.setDefaultProxyConfig(proxyConfig);
    }
}
