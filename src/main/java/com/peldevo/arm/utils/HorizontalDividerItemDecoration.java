/*
 * Computes where a horizontal divider sits under each RecyclerView item, and how much space the
 * item must leave for it, through the getDividerBounds and setItemOffsets overrides of
 * FlexibleDividerDecoration. Both methods take their thickness from getDividerSize, which picks
 * the first provider that is set. For drawable and space dividers, isFirstSpan and isLastSpan
 * adjust the rectangle to the item's place in a grid or staggered grid, and the margin provider
 * trims it at the outer edges. Instances are built through Builder, whose margin provider returns
 * zero on both sides unless it is replaced.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Draws horizontal dividers below the items of a {@link RecyclerView}.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    /**
     * Copied from the builder at construction. getDividerBounds asks it for margins only for
     * drawable and space dividers, and only at the first or last span.
     */
    public MarginProvider marginProvider;

    public HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        marginProvider = builder.marginProvider;
    }

    public static class Builder extends BaseBuilder<Builder> {

        /**
         * Both margins default to 0, so a builder left untouched draws dividers across the full
         * width of each item.
         */
        public MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getStartMargin(int groupIndex, RecyclerView parent) {
                return 0;
            }
            @Override
            public int getEndMargin(int groupIndex, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            // Runs the base builder's validation before the decoration is constructed from this
            // builder's state.
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }

    /**
     * Provides the start and end margins of a divider.
     */
    public interface MarginProvider {
        int getStartMargin(int groupIndex, RecyclerView parent);
        int getEndMargin(int groupIndex, RecyclerView parent);
    }

    @Override
    public Rect getDividerBounds(int groupIndex, RecyclerView parent, View child) {
        // Starts all-zero. Left and right follow the child's horizontal extent, and top and bottom
        // are set below according to the divider type.
        Rect bounds = new Rect(0, 0, 0, 0);
        // Adding the child's translation keeps the divider attached to items that animations are
        // moving.
        final int transitionX = (int)ViewCompat.getTranslationX(child);
        final int transitionY = (int)ViewCompat.getTranslationY(child);
        // Assumes the child carries RecyclerView.LayoutParams. Adding its bottom margin puts the
        // divider below the item's margin area.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = child.getLeft() + transitionX;
        bounds.right = child.getRight() + transitionX;
        final int dividerSize = getDividerSize(groupIndex, parent);
        // Drawable and space dividers fill a band dividerSize tall that starts just below the
        // item. Every other type falls through to a zero-height line in the middle of that band.
        if (dividerType == DividerType.DRAWABLE || dividerType == DividerType.SPACE) {
            if (isFirstSpan(parent, groupIndex)) {
                bounds.left += marginProvider.getEndMargin(groupIndex, parent);
            }
            if (isLastSpan(parent, groupIndex)) {
                bounds.right -= marginProvider.getStartMargin(groupIndex, parent);
            } else {
                // A column that is not the last stretches right by one divider size, so the band
                // also covers the gap to the next column.
                bounds.right += getDividerSize(groupIndex, parent);
            }
            bounds.top = child.getBottom() + params.bottomMargin + transitionY;
            bounds.bottom = bounds.top + dividerSize;
        } else {
            // For example, a divider size of 6 gives an offset of 3, so the line lies at bottom +
            // bottomMargin + 3, halfway through the 6 pixels reserved below the item.
            int offset = dividerSize / 2;
            bounds.top = child.getBottom() + params.bottomMargin + offset + transitionY;
            bounds.bottom = bounds.top;
        }
        if (drawInsideItem) { // Move the divider up over the item
            // Shifting by the full size puts the band inside the item's last dividerSize pixels.
            // This matches setItemOffsets, which reserves no space in this mode.
            bounds.top -= dividerSize;
            bounds.bottom -= dividerSize;
        }
        return bounds;
    }

    @Override
    public void setItemOffsets(Rect outRect, int groupIndex, RecyclerView parent) {
        if (drawInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Reserves only bottom space, equal to the divider thickness, so items are spaced by
            // exactly one divider.
            outRect.set(0, 0, 0, getDividerSize(groupIndex, parent));
        }
    }

    /**
     * Decides whether the item at groupIndex is on the leading edge for the current layout
     * manager. A plain LinearLayoutManager always counts as first, and a manager of any other
     * unhandled type never does. GridLayoutManager must be tested before LinearLayoutManager
     * because it extends it.
     */
    public final boolean isFirstSpan(RecyclerView parent, int groupIndex) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // In a vertical grid, the first span is the leftmost column, span index 0.
                return spanSizeLookup.getSpanIndex(groupIndex, spanCount) == 0;
            } else {
                if (gridLayoutManager.getReverseLayout()) {
                    // Needs a non-null adapter. With reverse layout, the leading group is the one
                    // that holds the last adapter item.
                    final int lastSpanGroupIndex = spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
                    return spanSizeLookup.getSpanGroupIndex(groupIndex, spanCount) == lastSpanGroupIndex;
                } else {
                    return spanSizeLookup.getSpanGroupIndex(groupIndex, spanCount) == 0;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // groupIndex is used as an adapter position whose view must be laid out at the moment
            // of the call. Otherwise findViewByPosition returns null and the call fails.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(groupIndex).getLayoutParams();
            final int orientation = staggeredGridLayoutManager.getOrientation();
            final int spanCount = staggeredGridLayoutManager.getSpanCount();
            final int spanIndex = params.getSpanIndex();
            if (orientation == RecyclerView.VERTICAL) {
                // check for first span
                return spanIndex == 0;
            } else {
                if (staggeredGridLayoutManager.getReverseLayout()) {
                    // In a reversed horizontal staggered grid, the item counts as first only if no
                    // other last-visible item shares its span index.
                    final int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    boolean isFirstSpan = true;
                    for (int lastVisibleItemPosition : lastVisibleItemPositions) {
                        if (lastVisibleItemPosition != groupIndex && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                            StaggeredGridLayoutManager.LayoutParams itemParams = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(lastVisibleItemPosition).getLayoutParams();
                            if (itemParams.getSpanIndex() == spanIndex) {
                                isFirstSpan = false;
                                break;
                            }
                        }
                    }
                    return isFirstSpan;
                } else {
                    // Without reversal, the first spanCount positions are taken to fill the
                    // leading column.
                    return groupIndex < spanCount;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors isFirstSpan for the trailing edge. It dispatches on the layout manager the same way
     * and has the same need for an adapter and laid-out views.
     */
    public final boolean isLastSpan(RecyclerView parent, int groupIndex) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            final int childCount = parent.getAdapter().getItemCount();
            if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // In a vertical grid, an item is last only when getSpanSizeAt reports that it
                // fills every span of its row.
                final int spanSize = getSpanSizeAt(gridLayoutManager, groupIndex);
                return spanSize == spanCount;
            } else {
                if (gridLayoutManager.getReverseLayout()) {
                    return spanSizeLookup.getSpanGroupIndex(groupIndex, spanCount) == 0;
                } else {
                    int lastIndex = 0;
                    // Scans backwards for the last item that starts a span group. Example: 7
                    // items, span count 3 and span size 1 each give span indices 0,1,2,0,1,2,0, so
                    // lastIndex is 6 and only item 6 is last. With no items, lastIndex stays 0.
                    for (int i = childCount - 1; i >= 0; i--) {
                        if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) {
                            lastIndex = i;
                            break;
                        }
                    }
                    return groupIndex >= lastIndex;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(groupIndex).getLayoutParams();
            final int spanCount = staggeredGridLayoutManager.getSpanCount();
            final int spanIndex = params.getSpanIndex();
            final int orientation = staggeredGridLayoutManager.getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // check for last span
                return spanIndex == spanCount - 1;
            } else {
                if (staggeredGridLayoutManager.getReverseLayout()) {
                    // In a reversed horizontal staggered grid, the first spanCount positions are
                    // taken as the trailing column.
                    return groupIndex < spanCount;
                } else {
                    // Otherwise, an item is last only if no other last-visible item shares its
                    // span index.
                    final int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    boolean isLastSpan = true;
                    for (int lastVisibleItemPosition : lastVisibleItemPositions) {
                        if (lastVisibleItemPosition != groupIndex && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                            StaggeredGridLayoutManager.LayoutParams itemParams = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(lastVisibleItemPosition).getLayoutParams();
                            if (itemParams.getSpanIndex() == spanIndex) {
                                isLastSpan = false;
                                break;
                            }
                        }
                    }
                    return isLastSpan;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Providers are tried in a fixed order: paint, size, drawable, then default size. The first
     * non-null one wins, and having none throws. A paint's stroke width is truncated, so 2.7
     * becomes 2, and a drawable with no intrinsic height reports -1.
     */
    public final int getDividerSize(int groupIndex, RecyclerView parent) {
        if (paintProvider != null) { // Divider is a Paint
            return (int)paintProvider.getPaint(groupIndex, parent).getStrokeWidth();
        } else if (sizeProvider != null) { // Divider is a size provider
            return sizeProvider.getSize(groupIndex, parent);
        } else if (drawableProvider != null) { // Divider is a Drawable
            return drawableProvider
                    .getDrawable(groupIndex, parent)
                    .getIntrinsicHeight();
        } else if (defaultSizeProvider != null) { // Fallback size provider
            return defaultSizeProvider.getSize(groupIndex, parent);
        } else {
            throw new RuntimeException("failed to get size");
        }
    }
}
