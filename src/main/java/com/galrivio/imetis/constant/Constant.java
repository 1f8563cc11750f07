/*
 * Shared keys and limits: the four token keys name values kept through SharedPreferencesUtil, and
 * UPLOAD_SIZE caps how many stored events each timed upload reads.
 */
package com.galrivio.imetis.constant;

public class Constant {
    /**
     * SharedPreferncesUtil里保存的标志
     */
    public static final String TOKEN_INVALID_TIME = "token_invalid_time";
    public static final String TOKEN_TYPE = "token_type";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String ACCESS_TOKEN = "access_token";


    public static final int UPLOAD_SIZE = 30;//每次抽取多少次记录进行上传

    public static String DEFAULT_INDEX = "tv_app_default";
}
