/*
 * Exposes a list to a PickerView. getItemCount treats a null list as empty, but getItem needs a
 * list and a position below the count.
 */
package unnamed;

import java.util.List;

/**
 * The items of a PickerView, read from a list.
 */
public class ListWheelAdapter<T> {
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
