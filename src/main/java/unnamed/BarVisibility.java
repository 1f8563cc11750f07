/*
 * Four flag constants named for hiding or showing system bars.
 */
package unnamed;

public enum BarVisibility {

    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR;
}
