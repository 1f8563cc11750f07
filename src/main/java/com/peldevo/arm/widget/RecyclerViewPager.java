/*
 * Snaps a RecyclerView to whole pages in whatever orientation its layout manager scrolls.
 * currentPosition is the page the view believes it is on: getCurrentPosition recomputes it from
 * the laid-out children, and scrollToPosition and smoothScrollToPage set it to their target. fling
 * turns any fling into a smooth scroll of one page. When scrolling stops, onScrollStateChanged
 * scrolls the current page back to the start edge if it is out of line.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that moves one page at a time: a fling goes to the next or previous page and a
 * drag settles on the page nearest the middle.
 */
public class RecyclerViewPager extends RecyclerView {
    /**
     * The last known page; returned as it is when there are no children to measure.
     */
    public int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page whose middle is nearest the middle of the view.
     */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getChildCount() == 0) return currentPosition;
        boolean horizontal = layoutManager.canScrollHorizontally();
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the centre along the scroll axis. With a width of 1080 (centre 540), a child
            // from -700 to 380 has its centre at -160 (distance 700) and one from 380 to 1460 has
            // its centre at 920 (distance 380), so the second wins.
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float distance = Math.abs(childCenter - center);
            if (distance < best) {
                best = distance;
                currentPosition = getChildAdapterPosition(child);
            }
        }
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        // Keeps currentPosition in step with an instant jump.
        currentPosition = position;
        super.scrollToPosition(position);
    }

    public void smoothScrollToPage(int position) {
        if (getAdapter() == null || getLayoutManager() == null) return;
        // Clamps to the adapter's range: with 5 items, 7 becomes 4 and -1 becomes 0. An empty
        // adapter gives 0.
        position = Math.max(0, Math.min(getAdapter().getItemCount() - 1, position));
        currentPosition = position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getHorizontalSnapPreference() {
                // Aligns the page's start with the view's start, which is the alignment
                // onScrollStateChanged checks for.
                return SNAP_TO_START;
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return super.fling(velocityX, velocityY);
        // Only the velocity along the scroll axis counts, and only its sign.
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int page = getCurrentPosition();
        // Always moves at most one page, however fast the fling.
        smoothScrollToPage(velocity > 0 ? page + 1 : velocity < 0 ? page - 1 : page);
        // Returning true means RecyclerView's own fling never runs.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && layoutManager != null && getChildCount() > 0) {
            View page = layoutManager.findViewByPosition(getCurrentPosition());
            // The page may not be laid out, in which case nothing is corrected.
            if (page == null) return;
            MarginLayoutParams params = (MarginLayoutParams) page.getLayoutParams();
            // The page's distance from the padded start edge, margin included; 0 means it is
            // aligned.
            int offset = layoutManager.canScrollHorizontally()
                    ? layoutManager.getDecoratedLeft(page) - params.leftMargin - getPaddingLeft()
                    : layoutManager.getDecoratedTop(page) - params.topMargin - getPaddingTop();
            if (offset != 0) {
                // The corrective scroll ends in another idle state, which checks again; it stops
                // once the offset is 0.
                smoothScrollToPage(currentPosition);
            }
        }
    }
}
