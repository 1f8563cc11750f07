/*
 * Global endpoint URLs, empty until FireMan's setters assign non-empty values.
 */
package com.galrivio.fireman.constant;

public class ConstantUrl {
    public static String SET_UPLOAD_CONFIG_URL = "";
    public static String GET_UPLOAD_CONFIG_URL = "";
    public static String UPLOAD_INFO_URL = "";
    public static String AUTHO = "";
}
