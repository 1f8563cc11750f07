/*
 * Two callbacks keyed by adapter position: a drag moves a row, and a swipe dismisses the row at a
 * position.
 */
package unnamed;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchAdapter {

    /** The row at fromPosition was dragged to toPosition; true when the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
