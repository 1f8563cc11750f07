/*
 * A RelativeLayout whose height is always forced from the screen width, width × 186/330 minus 15
 * dp, while its width is measured normally.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ScreenUtils;

public class AutoRelativeLayout extends RelativeLayout{
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: screenWidth 1080 and 15 dp = 45 px give (int)(1080×186/330) = 608, then 608 −
        // 45 = 563 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int)(ScreenUtils.screenWidth*186f/330f)- ScreenUtils.dpToPx(15f), MeasureSpec.EXACTLY));
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
