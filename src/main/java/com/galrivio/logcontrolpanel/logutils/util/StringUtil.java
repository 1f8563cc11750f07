/*
 * A null-safe test for blank text; trim drops every character up to U+0020, so control characters
 * count as blank too.
 */
package com.galrivio.logcontrolpanel.logutils.util;

public class StringUtil {

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isEmptyOrWhitespaceOnly(String text) {
        return text == null || text.trim().isEmpty();
    }
}
