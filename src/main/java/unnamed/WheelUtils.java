/*
 * Static helpers for the drum radius and for the layout params of the wheel's cells.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Geometry shared by the wheel views.
 */
public class WheelUtils {

    /**
     * Radius of the drum on which each item takes anglePerItem degrees of arc over itemSize pixels.
     */
    public static double computeRadius(int itemSize, float anglePerItem) {
        // The radius is the arc length divided by the angle in radians. For example, itemSize 60
        // at 30 degrees gives 60 / 0.5236, about 114.6 px.
        return itemSize / Math.toRadians(anglePerItem);
    }

    /**
     * Fills the cross axis and takes size along the scrolling axis.
     */
    public static ViewGroup.LayoutParams createLayoutParams(int orientation, int size) {
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        }
        return new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
