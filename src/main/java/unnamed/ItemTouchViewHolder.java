/*
 * onItemSelected receives an int value, and onItemClear marks the end of the gesture.
 */
package unnamed;

/**
 * A row told when a drag or swipe picks it up and when it is let go.
 */
public interface ItemTouchViewHolder {

    void onItemSelected(int selectedValue);

    void onItemClear();
}
