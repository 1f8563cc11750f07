package com.galrivio.imetis.util;

/**
 * The tracking SDK keeps its token in the log SDK's preferences file, so both SDKs share one
 * log_business_api token.
 */
public class SharedPreferencesUtil extends com.galrivio.fireman.util.SharedPreferencesUtil {
}
