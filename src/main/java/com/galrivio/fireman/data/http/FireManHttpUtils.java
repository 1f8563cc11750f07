/*
 * Log SDK's HTTP helper singleton: it reuses every request method of ImetisHttpUtils and only
 * replaces the proxy decision with FireMan's.
 */
package com.galrivio.fireman.data.http;

import com.galrivio.fireman.FireMan;
import com.galrivio.imetis.data.http.ImetisHttpUtils;

/**
 * The log SDK's HTTP helper: the tracking SDK's ImetisHttpUtils, following FireMan's proxy switch.
 */
public class FireManHttpUtils extends ImetisHttpUtils {

    public static class FireManHolder {
        public static FireManHttpUtils instance = new FireManHttpUtils();
    }

    public static FireManHttpUtils getInstance() {
        return FireManHolder.instance;
    }

    private FireManHttpUtils() {
    }

    @Override
    protected boolean isEnableProxy() {
        // Read on every request, so toggling FireMan's proxy switch applies from the next call.
        return FireMan.getInstance().isEnableProxy();
    }
}
