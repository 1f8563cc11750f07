package com.galrivio.imetis.util;

/**
 * The tracking SDK logs through the log SDK's LogUtil (same static API and isDebug switch).
 */
public class LogUtil extends com.galrivio.fireman.util.LogUtil {
}
