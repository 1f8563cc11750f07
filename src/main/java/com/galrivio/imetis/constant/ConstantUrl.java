/*
 * Endpoint URLs for the data layer; when LOG_MORE_URL is empty, timed uploads go to LOG_URL as
 * newline-separated entries.
 */
package com.galrivio.imetis.constant;

public class ConstantUrl {
    public static String AUTHO = "https://203.0.113.1/oauth/token?grant_type=client_credentials";
    public static String LOG_URL = "";
    public static String LOG_MORE_URL = "";
}
