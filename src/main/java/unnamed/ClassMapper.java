/*
 * Declares a single lookup from a class to the Gson TypeAdapter used for it.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public interface ClassMapper {
    TypeAdapter mapClass(Class<?> type);
}
