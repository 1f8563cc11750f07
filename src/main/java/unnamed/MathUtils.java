/*
 * Clamps an int into the inclusive range min..max, so clamp(12, 0, 10) gives 10.
 */
package unnamed;

public class MathUtils {
    public static int clamp(int v, int min, int max) {
        if (v < min) {
            v = min;
        } else if (v > max) {
            v = max;
        }

        return v;
    }
}
