/*
 * An image view whose height is always forced to 23/82 of the screen width; errors thrown while
 * drawing are caught and printed instead of propagating.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ScreenUtils;

public class GuideImageView extends AppCompatImageView {
    public GuideImageView(Context context) {
        super(context);
    }

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. For example, a screenWidth of 1080 gives 1080 *
        // 23 / 82 = 302.9, which is truncated to an exact height of 302.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (ScreenUtils.screenWidth * 23.0F / 82.0F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
