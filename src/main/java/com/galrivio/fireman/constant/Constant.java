/*
 * Key names under which AbsDataProcesser stores token data in SharedPreferences.
 */
package com.galrivio.fireman.constant;

public class Constant {
    public final static String TOKEN_TYPE = "token_type";
    public final static String ACCESS_TOKEN = "access_token";
    public final static String REFRESH_TOKEN = "refresh_token";
    public final static String TOKEN_INVALID_TIME = "token_invalid_time";
}
