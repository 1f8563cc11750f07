/*
 * Seek bar that paints thin vertical marks at the progress values held in rulerValues. Each mark
 * is rulerWidth pixels wide and vertically centred with the minimum height. Its x position is the
 * value times a pixels-per-unit scale, plus the left padding. Marks are drawn after the seek bar's
 * own drawing, so they lie over the track and thumb; marks lying wholly inside the thumb's bounds
 * are skipped unless showTopOfThumb is set. Nothing is drawn while addSpilt is true, before the
 * view has a width, or when no values are set.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Vector;

import unnamed.ScreenUtils;

public class MySectionBar extends AppCompatSeekBar {

    /**
     * SeekBar上面等分线的颜色
     */
    public int rulerColor;

    /**
     * SeekBar上面等分线的粗细
     */
    public int rulerWidth;

    /**
     * When true, onDraw returns right after the seek bar's own drawing, so no marks appear; its
     * setter does not redraw by itself.
     */
    public boolean addSpilt = false;

    public boolean showTopOfThumb = false;

    /**
     * seekbar上面的等分线对应的值
     */
    public Vector<Integer> rulerValues = new Vector();


    /**
     * SeekBar上面等分线的Paint
     */
    public Paint rulerPaint;

    public MySectionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rulerWidth = ScreenUtils.dpToPx(2.0F);
        rulerColor = Color.WHITE;
        initPaint();
    }

    public MySectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rulerWidth = ScreenUtils.dpToPx(2.0F);
        rulerColor = Color.WHITE;
        initPaint();
    }

    public MySectionBar(Context context) {
        super(context);
        rulerWidth = ScreenUtils.dpToPx(2.0F);
        rulerColor = Color.WHITE;
        initPaint();
    }

    public final void initPaint() {
        rulerPaint = new Paint();
        rulerPaint.setColor(rulerColor);
        rulerPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the track drawn as one piece under the thumb instead of leaving a gap around
            // it.
            setSplitTrack(false);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (addSpilt) {
            return;
        }
        int width = getWidth();
        if (width <= 0) {
            // 未初始化完成，不绘制
            return;
        }
        if (rulerValues.size() <= 0) {
            // 没有配置等分线，不绘制
            return;
        }

        int realWidth = width - getPaddingLeft() - getPaddingRight();
        // Pixels per progress unit, after reserving rulerWidth for each mark. It is computed in
        // float: width 600, 4 marks of 4 px and max 100 give (600-16)/100 = 5.84.
        // getMax() of 0 gives an infinite or NaN scale.
        float avg = (realWidth - (rulerValues.size() * rulerWidth)) / (float) getMax();
        // A height of 48 and a minimum height of 4 give marks from y 22 to 26.
        int startY = getHeight() / 2 - getMinimumHeight() / 2;
        int stopY = startY + getMinimumHeight();

        Rect bounds = null;
        if (getThumb() != null) {
            bounds = getThumb().getBounds();
        }
        for (int i = 0; i < rulerValues.size(); i++) {
            // With the scale 5.84, a value of 50 and a left padding of 10, the mark spans x 302 to
            // 306 for a 4 px width.
            float startX = rulerValues.get(i) * avg + getPaddingLeft();
            float stopX = startX + rulerWidth;
            if (showTopOfThumb || bounds == null) {
                canvas.drawRect(startX, startY, stopX, stopY, rulerPaint);
            } else {
                // A mark is hidden only if both of its edges lie strictly inside the thumb; a mark
                // the thumb covers partly is still drawn.
                if ((startX - getPaddingLeft()) > bounds.left && (stopX - getPaddingLeft()) < bounds.right) {
                    // 被滑块遮住的等分线不绘制
                } else {
                    canvas.drawRect(startX, startY, stopX, stopY, rulerPaint);
                }
            }
        }
    }

    public void setAddSpilt(boolean addSpilt) {
        this.addSpilt = addSpilt;
    }

    public void setRulerColor(int rulerColor) {
        this.rulerColor = rulerColor;
        if (rulerPaint != null) {
            rulerPaint.setColor(rulerColor);
            requestLayout();
        }
    }

    public void setRulerCount(int rulerCount) {
        requestLayout();
    }

    public void setRulerCountValues(Vector ruler_countValues) {
        this.rulerColor = ruler_countValues.size();
        // The caller's Vector is kept, not copied, so later changes to it show on the next draw;
        // invalidate repaints without a new measure.
        this.rulerValues = ruler_countValues;
        invalidate();
    }

    public void setRulerWidth(int rulerWidth) {
        this.rulerWidth = rulerWidth;
        requestLayout();
    }

    public void setShowTopOfThumb(boolean showTopOfThumb) {
        this.showTopOfThumb = showTopOfThumb;
        requestLayout();
    }
}
