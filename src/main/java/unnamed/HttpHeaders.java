/*
 * Keeps header pairs in a LinkedHashMap, so putting a name again keeps its first position. Names
 * are exact keys, so "Accept" and "accept" are two entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers in the order they were put; a later put replaces an earlier value of the same name.
 */
public class HttpHeaders {

    final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }
}
