/*
 * An ImageView whose height is always derived from the screen width, whatever the parent asks:
 * screen width × 195/344 minus 15 dp, with width measured normally and drawing errors printed
 * instead of thrown.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ScreenUtils;

public class AutoImageView extends AppCompatImageView {
    public AutoImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制异常时只打印，不让其抛出
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: screenWidth 1080 and dpToPx(15) = 45 at density 3 give (int)(1080×195/344) =
        // 612, then 612 − 45 = 567 px exact height. The cast truncates before the subtraction, and
        // ScreenUtils.screenWidth must be set before the first measure.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int)(ScreenUtils.screenWidth*195f/344f)- ScreenUtils.dpToPx(15f), MeasureSpec.EXACTLY));
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
