/*
 * A base decoration that holds the data index at the wheel's centre; WheelDecoration updates it on
 * every draw.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wheel's decoration, as WheelView sees it: the data position that sits in the centre, or -1
 * while nothing has been laid out.
 */
public abstract class WheelState extends RecyclerView.ItemDecoration {
    public int selectedPosition = -1;
}
