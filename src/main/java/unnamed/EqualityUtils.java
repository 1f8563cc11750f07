/*
 * Null-aware equality: null matches only null; otherwise a.equals(b) decides.
 */
package unnamed;

public class EqualityUtils {

    public static boolean bothNullOrEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
