/*
 * The adapter passes the touched row's holder so the listener can start dragging that row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback of a device list: a row's drag handle was touched.
 */
public interface AdapterActionListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
