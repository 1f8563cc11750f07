/*
 * A RecyclerView that, while deciding whether to intercept touches, asks its parent to stop
 * intercepting once a move drifts more than 50 pixels horizontally from the touch-down point. The
 * scroll overrides only delegate to RecyclerView.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorzitalRecyclerView extends RecyclerView {

    public HorzitalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HorzitalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorzitalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float touchStartX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, down at x = 100 and a move to 160 gives 60 > 50, so the parent is
                // blocked; moving back to 130 gives 30 and lets the parent intercept again.
                if (Math.abs(touchStartX - e.getX()) > 50) {//横向滑动超过阈值时禁止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The return value always comes from RecyclerView, so this method only changes the
        // parent's interception flag.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public void onScrollChanged(final int l, final int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setHorizitalScroll(boolean canHorizitalScroll) {
    }


}
