/*
 * ScrollView whose onTouchEvent always returns false, so it consumes none of the touches delivered
 * to it and does not drag-scroll from them; scrolling from code is unaffected.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，自身不处理触摸滑动
 */
public class TestLogScrollView extends ScrollView {

    public TestLogScrollView(Context context) {
        super(context);
    }

    public TestLogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
