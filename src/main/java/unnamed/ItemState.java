/*
 * Three plain constants with no fields or behaviour.
 */
package unnamed;

/**
 * The state a ConfigHolder reports.
 */
public enum ItemState {
    NORMAL, SELECTED, DISABLED
}
