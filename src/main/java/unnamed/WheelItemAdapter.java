/*
 * Supplies the wheel's list with empty views, each itemSize long along the scroll axis, with
 * visibleCount padding cells on each side of the data. WheelDecoration draws the texts and maps
 * adapter positions back to data indexes by subtracting visibleCount.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.widget.widget.WheelView;

/**
 * Blank cells of one item size for WheelView's list; WheelDecoration draws the texts on them.
 * visibleCount empty cells before and after the data let the first and last items reach the centre.
 */
public class WheelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int orientation;
    public int itemSize;
    public int visibleCount;
    public WheelView.WheelAdapter wheelAdapter;

    public WheelItemAdapter(int orientation, int itemSize, int visibleCount) {
        this.orientation = orientation;
        this.itemSize = itemSize;
        this.visibleCount = visibleCount;
    }

    public int getDataCount() {
        return wheelAdapter == null ? 0 : wheelAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items and visibleCount 3 give 16 cells, with data index i at position i
        // + 3. Without a data adapter there are no cells at all, not even padding.
        return wheelAdapter == null ? 0 : getDataCount() + visibleCount * 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setLayoutParams(WheelUtils.createLayoutParams(orientation, itemSize));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
