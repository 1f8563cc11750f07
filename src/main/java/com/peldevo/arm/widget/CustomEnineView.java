/*
 * Keeps an image view at a fixed width-to-height ratio of KEY by overriding the measured height
 * after the normal image measurement.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CustomEnineView extends AppCompatImageView {

    private final static float KEY = 2.3006134F;// 宽固定 所以高度根据KEY决定
    public CustomEnineView(@NonNull Context context) {
        super(context);
    }

    public CustomEnineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEnineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

        // The float ratio is compared exactly, so almost any measured size triggers the reset. The
        // height becomes width / KEY rounded to nearest and the width is kept: width 1080 gives
        // 1080 / 2.3006134 ≈ 469.44, plus 0.5, truncated to 469.
        if (measuredWidth / (measuredHeight + 0.0F) != KEY) {
            setMeasuredDimension(measuredWidth, (int) (measuredWidth / KEY + 0.5F));
        }
    }
}
