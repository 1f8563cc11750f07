/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): a SIP address, sip:user@domain[:port]. */
package org.linphone.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Address {
    static final Pattern SIP_URI = Pattern.compile("<?(sips?):(?:([^@;>]+)@)?([^:;>@]+)(?::(\\d+))?(;[^>]*)?>?");

    String scheme, username, domain, displayName;
    int port;

    /**
     * Parses a SIP URI; returns null when the text is not one.
     */
    static Address parse(String uri) {
        if (uri == null) return null;
        Matcher m = SIP_URI.matcher(uri.trim());
        // A display name before the URI gives null here; Linphone parses such addresses.
        if (!m.matches()) return null;
        Address address = new Address();
        address.scheme = m.group(1);
        address.username = m.group(2);
        address.domain = m.group(3);
        // URI parameters are dropped here; Linphone keeps them.
        address.port = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String asStringUriOnly() {
        return scheme + ":" + (username == null ? "" : username + "@") + domain + (port > 0 ? ":" + port : "");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && asStringUriOnly().equals(((Address) o).asStringUriOnly());
    }

    @Override
    public int hashCode() {
        return asStringUriOnly().hashCode();
    }

    @Override
    public String toString() {
        return displayName == null || displayName.isEmpty() ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }
}
