/*
 * Groups four side constants in an enum nested inside an otherwise empty class.
 */
package unnamed;

/**
 * Side of the anchor on which a tip appears.
 */
public class Placement {

    public enum TipDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
