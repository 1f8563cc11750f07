/*
 * Builds the request parameter map that provider subclasses start from, copying the non-empty
 * ServerParams fields under the fixed keys declared here.
 */
package com.peldevo.getway.provider;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseProvider {
    public static final String USERID_PARAM = "accountId";
    public static final String AREA_PARAM = "areaId";
    public static final String TOKEN_PARAM = "AccessToken";
    public static final String SECRET_PARAM = "AccessSecret";


    /**
     * Returns a new HashMap on each call so callers can add their own keys. Null or zero-length
     * values are skipped, so an empty access secret leaves the AccessSecret key out entirely.
     */
    public  Map getParams(ServerParams params){
        Map paramMap = new HashMap();
        String userId = params.getAccountId();
        String areaId = params.getAreaId();
        String accessToken = params.getAccessToken();
        String accessSecret = params.getAccessSecret();
        if (!TextUtils.isEmpty(areaId)) {
            paramMap.put(AREA_PARAM, areaId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            paramMap.put(TOKEN_PARAM, accessToken);
        }
        if (!TextUtils.isEmpty(accessSecret)) {
            paramMap.put(SECRET_PARAM, accessSecret);
        }
        if (!TextUtils.isEmpty(userId)) {
            paramMap.put(USERID_PARAM, userId);
        }

        return paramMap;
    }
}
