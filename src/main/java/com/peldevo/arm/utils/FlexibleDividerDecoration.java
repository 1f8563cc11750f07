/*
 * RecyclerView item decoration that reserves a gap for each item that has a divider and draws a
 * line in that gap. getItemOffsets and onDraw both ask the same hasDivider rule, so gaps and lines
 * stay in step, while subclasses turn a position into offsets and line bounds. The builder is read
 * only once, in the constructor, into a type and providers.
 */
package com.peldevo.arm.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that leaves a gap after each item and draws a divider in it. Where the gap and the
 * divider go is the subclass's (getDividerBounds, setItemOffsets); this class picks the divider from
 * the builder, draws it and skips the last item unless the builder asked for it.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Per-position paint lookup; the constructor's provider returns one shared Paint for every
     * position.
     */
    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    /**
     * Per-position divider size; the constructor sets one only when the builder had no colour.
     */
    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    protected SizeProvider defaultSizeProvider;
    protected boolean showLastDivider;
    protected boolean drawInsideItem;

    /**
     * With a colour the divider is a line of that colour as thick as the size; without one it is
     * empty space of the size.
     */
    protected FlexibleDividerDecoration(BaseBuilder builder) {
        // Captured as a final local so the anonymous providers keep returning this size even if
        // the builder is changed later.
        final int size = builder.size;
        if (builder.color != null) {
            dividerType = DividerType.PAINT;
            final Paint paint = new Paint();
            paint.setColor(builder.color);
            // The stroke width is the size, so with size 2 the line is 2 px thick and centred on
            // the points it is drawn between.
            paint.setStrokeWidth(size);
            paintProvider = new PaintProvider() {
                @Override
                public Paint getPaint(int position, RecyclerView parent) {
                    return paint;
                }
            };
        } else {
            dividerType = DividerType.SPACE;
            sizeProvider = new SizeProvider() {
                @Override
                public int getSize(int position, RecyclerView parent) {
                    return size;
                }
            };
        }
        showLastDivider = builder.showLastDivider;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // SPACE and DRAWABLE draw nothing here; only the gap from getItemOffsets remains.
        if (dividerType != DividerType.PAINT) {
            return;
        }
        // Only attached children are visited, so items off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Can be NO_POSITION for a child that is being removed; hasDivider skips that case.
            int position = parent.getChildAdapterPosition(child);
            if (hasDivider(position, parent)) {
                Rect bounds = getDividerBounds(position, parent, child);
                // The rect is used as two end points, (left, top) to (right, bottom), so bounds
                // with both width and height draw a diagonal.
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.getPaint(position, parent));
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            // No gap for the last item (unless showLastDivider is set) or for a child without a
            // position.
            outRect.set(0, 0, 0, 0);
        }
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        // With 5 items and showLastDivider off, positions 0 to 3 get a divider and 4 does not;
        // with it on, all five do.
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    /**
     * Helper for grid subclasses: the number of spans the item at position covers, according to
     * the layout manager's lookup.
     */
    public int getSpanSizeAt(GridLayoutManager layoutManager, int position) {
        return layoutManager.getSpanSizeLookup().getSpanSize(position);
    }

    /**
     * Bounds of the line for child, in the RecyclerView's coordinates, because onDraw draws on the
     * parent's canvas.
     */
    public abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    /**
     * Fills outRect with the gap for a position; called only when hasDivider is true.
     */
    public abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);
}
