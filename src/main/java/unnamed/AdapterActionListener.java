package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks of a device list: a row's drag handle was touched, and the result of the camera
 * permission asked for before scanning.
 */
public interface AdapterActionListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onScanResult(boolean granted);
}
