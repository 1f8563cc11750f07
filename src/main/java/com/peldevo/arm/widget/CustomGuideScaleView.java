/*
 * Image view whose measured height is forced to width divided by KEY, so its width-to-height ratio
 * stays at KEY.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomGuideScaleView extends AppCompatImageView {

    private final static float KEY = 2.3068182F;// 宽固定 所以高度根据KEY决定
    public CustomGuideScaleView(Context context) {
        super(context);
    }

    public CustomGuideScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGuideScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMeasureSpecMode == MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthMeasureSpecMode * KEY + 0.5F), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // The exact float comparison means the correction runs unless the ratio matches bit for
        // bit. Width 1080 becomes height 1080 / 2.3068182 ≈ 468.17, which is rounded with the
        // added 0.5 and truncated to 468.
        if (measuredWidth / (measuredHeight + 0.0F) != KEY) {
            setMeasuredDimension(measuredWidth, (int) (measuredWidth / KEY + 0.5F));
        }
    }
}
