/*
 * Extends the app bar's scroll behavior so that a touch during a fling stops the app bar from
 * following the rest of that fling. A non-touch pre-scroll sets flinging, and
 * onInterceptTouchEvent turns that into scrollBlocked. While blocked, both nested scroll callbacks
 * skip the base handling, and onStopNestedScroll clears both flags.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class MyBehavior extends AppBarLayout.Behavior {

    /**
     * Set once a non-touch (fling) pre-scroll arrives, and cleared only in onStopNestedScroll.
     */
    public boolean flinging;
    public boolean scrollBlocked;

    public MyBehavior() {
        super();
    }

    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // A touch during a fling stops the app bar from following the remaining nested scroll
        scrollBlocked = false;
        if (flinging) {
            scrollBlocked = true;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;
        }
        if (!scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!scrollBlocked) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Cleared after the base call for every scroll type, so the next gesture starts unblocked.
        flinging = false;
        scrollBlocked = false;

    }
}
