/*
 * Three directions: around, up and down, or left and right.
 */
package unnamed;

public enum Direction {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
