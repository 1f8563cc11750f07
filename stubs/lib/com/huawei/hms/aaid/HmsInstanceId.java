/*
 * Stand-in for Huawei HMS Push's token source (com.huawei.hms.aaid, not served): the push service
 * is not rebuilt, so the token is a string generated once per process.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    static HmsInstanceId instance;
    String token;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    public synchronized String getToken(String appId, String scope) throws ApiException {
        // appId and scope are ignored and no server is asked, unlike HMS, whose getToken requests
        // the token from the push service.
        if (token == null) token = "hms-" + UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        token = null;
    }
}
