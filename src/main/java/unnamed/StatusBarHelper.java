/*
 * Adds nothing to ActivityHelper; it offers the same members under another name.
 */
package unnamed;

public class StatusBarHelper extends ActivityHelper {
}
