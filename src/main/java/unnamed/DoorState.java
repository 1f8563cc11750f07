/*
 * Three door state constants, named left open, right open and close.
 */
package unnamed;

public enum DoorState {
    LEFTOPEN,RIGHTOPEN,CLOSE;
}
