/*
 * Each call returns a new default Gson: no field naming policy, and null fields are left out when
 * writing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the response converter parses server JSON with: field names as declared in the beans.
 */
public class GsonFactory {

    public static Gson create() {
        return new GsonBuilder().create();
    }
}
