/*
 * Returns a new DefaultBitmapCallback on each call to create.
 */
package unnamed;

public class ProviderFactory {
    public static BitmapCallback create() {
        return new DefaultBitmapCallback();
    }
}
