/*
 * A subclass of ActivityHelper that adds no members of its own.
 */
package unnamed;

public class WindowHelper extends ActivityHelper {
}
