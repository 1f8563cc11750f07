/*
 * CoordinatorLayout behaviour that moves the child it is attached to, the header, by translationY
 * between 0 (open) and minus its height (closed), following vertical nested scrolls. Upward
 * scrolls move the header before the list scrolls, and downward scrolls reach the header only
 * after the list has stopped at its top. When the scroll stops, an animation snaps the header to
 * the nearer end by a one-third rule, and expanded and the listener change only when that
 * animation ends.
 */
package com.peldevo.arm.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Lets a header above a scrolling list slide up out of the way as the list scrolls up, and back
 * when the list is pulled down at its top. A released header settles fully open or fully closed,
 * and the listener hears which.
 */
public class WeiboHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {
    public static final long SETTLE_DURATION = 250;

    /**
     * Captured at layout and at each nested scroll start; null before the first layout, in which
     * case settle does nothing.
     */
    public View header;
    /**
     * Starts true and changes only at the end of a settle animation, never while dragging.
     */
    public boolean expanded = true;
    public PagerStateListener pagerStateListener;

    public WeiboHeaderPagerBehavior() {
    }

    public WeiboHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerStateListener(PagerStateListener listener) {
        this.pagerStateListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        settle(false);
    }

    public void expand() {
        settle(true);
    }

    /**
     * Travel distance in pixels, the header's full height; 0 before the header is known.
     */
    public float range() {
        return header == null ? 0 : header.getHeight();
    }

    public void settle(final boolean open) {
        if (header == null) return;
        // Cancelling first stops an earlier settle, whose end action then never runs, so only the
        // last requested end is reported.
        header.animate().cancel();
        header.animate().translationY(open ? 0 : -range()).setDuration(SETTLE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Comparing before assigning means a settle to the state already held notifies no
                // one.
                boolean changed = expanded != open;
                expanded = open;
                if (changed && pagerStateListener != null) {
                    if (open) {
                        pagerStateListener.onHeaderOpened();
                    } else {
                        pagerStateListener.onHeaderClosed();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        header = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        header = child;
        // Claims every nested scroll with a vertical axis, so the pre-scroll and scroll callbacks
        // below follow.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public float moveBy(View child, float dy) {
        float old = child.getTranslationY();
        // Clamps the new offset to [-range, 0] and returns the part of dy actually applied: with
        // height 300, offset -250 and dy 100, old minus dy is -350, clamped to -300, so 50 is
        // applied.
        float moved = Math.max(-range(), Math.min(0, old - dy));
        child.setTranslationY(moved);
        return old - moved;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only upward finger motion (dy > 0) is taken before the list; putting it in consumed[1]
        // keeps the list from scrolling by that same amount.
        if (dy > 0) {
            consumed[1] = Math.round(moveBy(child, dy));
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A negative unconsumed dy means the list reached its top while being pulled down; that
        // remainder opens the header, and nothing is reported back.
        if (dyUnconsumed < 0) {
            moveBy(child, dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        // Opens when less than a third is hidden: with height 300 the cut-off is -100, so -90
        // reopens and -120 closes.
        settle(child.getTranslationY() > -range() / 3f);
    }

    public interface PagerStateListener {
        void onHeaderClosed();

        void onHeaderOpened();
    }
}
