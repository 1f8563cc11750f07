/*
 * Formats epoch milliseconds as an ISO-8601-style timestamp with a numeric zone offset.
 */
package com.galrivio.imetis.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Epoch millis as "yyyy-MM-dd'T'HH:mm:ss.SSSZ" in the default zone, e.g.
     * "2020-05-01T08:30:00.000+0800" (the form CommonUtils.formatUTC gives).
     */
    public static String formatUTC(long time) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the Z field prints the
        // offset as +HHmm.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault());
        return sdf.format(new Date(time));
    }
}
