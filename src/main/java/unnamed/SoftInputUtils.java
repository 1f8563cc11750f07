/*
 * Adds nothing to KeyboardUtils; it offers the same members under another name.
 */
package unnamed;

public class SoftInputUtils extends KeyboardUtils {
}
