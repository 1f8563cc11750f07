/*
 * Plain holder; services starts empty and is filled by the delegate that loads the routes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table a GRS delegate answers from: for each service name, its keys and URLs.
 */
public class GrsSettings {
    public final Map<String, Map<String, String>> services = new HashMap<>();
}
