/*
 * Detects double taps on this layout by timing successive ACTION_DOWN events in
 * onInterceptTouchEvent and notifying an optional DoubleClickListener. isDoubleClick always
 * returns false, so the layout never intercepts and children still receive every touch.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 抽象出的双点的布局
 */
public class DoublClickLayout extends RelativeLayout {
    // 双击响应事件
    public DoubleClickListener listener;
    // 定义上次点击的时间为0
    public long lastClickTime = 0;
    // 规定上下两次点击的时间间隔为0.4s
    public long doubleClickInterval = 400;

    public DoublClickLayout (Context context) {
        this(context, null);
    }

    public interface DoubleClickListener {
        void onDoubleClick ();
    }

    public DoublClickLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        // ACTION_DOWN always passes through here before a child handles it, so every tap gets
        // timed.
        return isDoubleClick(ev) ? true : super.onInterceptTouchEvent(ev);
    }

    public void setOnMultiTouchListener (DoubleClickListener multiTouchListener) {
        listener = multiTouchListener;
    }

    /**
     * A lastClickTime of 0 means there was no earlier tap. For example, downs at 1000 and 1300 ms
     * are 300 ms apart, which is under the 400 ms interval, so the listener fires if one is set.
     */
    public boolean isDoubleClick (MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (lastClickTime > 0) {
                if (System.currentTimeMillis() - lastClickTime < doubleClickInterval) {
                    if (listener != null) {
                        listener.onDoubleClick();
                    }
                }
                lastClickTime = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
