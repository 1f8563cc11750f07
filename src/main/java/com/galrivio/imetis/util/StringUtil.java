/*
 * Formats ids as a parenthesised, quoted, comma-separated list.
 */
package com.galrivio.imetis.util;

public class StringUtil {

    /**
     * The ids as an SQL list for "id in ...", e.g. {"a", "b"} gives "('a','b')".
     */
    public static String change2ids(String[] ids) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // An empty array gives "()"; a single id a gives "('a')".
            sb.append('\'').append(ids[i]).append('\'');
        }
        return sb.append(')').toString();
    }
}
