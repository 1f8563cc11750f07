/*
 * Image view measured to a 2:1 width-to-height shape: after ImageView measures, the height is
 * replaced with half the width whenever the ratio is not exactly 2.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomScaleView extends ImageView {

    public CustomScaleView(Context context) {
        super(context);
    }

    public CustomScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMeasureSpecMode == MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthMeasureSpecMode * 2.0f + 0.5f), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Width 1080 gives height 540, and an odd width such as 1081 gives 540.5 + 0.5 = 541 after
        // truncation. A measured height of 0 yields an infinite ratio, which also triggers the
        // reset.
        if (measuredWidth / (measuredHeight + 0.0f) != 2.0f) {
            setMeasuredDimension(measuredWidth, (int) (measuredWidth / 2.0f + 0.5f));
        }
    }
}
