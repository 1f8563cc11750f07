/*
 * Adds nothing; ActivityHelper's static methods are reachable under this name too.
 */
package unnamed;

public class ActivitySetup extends ActivityHelper {
}
