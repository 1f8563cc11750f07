/* Stand-in for Huawei HMS auth (not served): one permission scope of a sign-in request, named by its URI. */
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
