/*
 * Draws a count badge: white text centred on a red rounded rectangle whose ends are semicircles.
 * onMeasure takes the height from the parent's spec, derives the text size from it and widens the
 * badge for longer text. onDraw then fills the measured box. setText stores the string and asks
 * for a new layout, so the width is recomputed before the next draw.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galrivio.logcontrolpanel.R;

public class MyNumTextView extends View {

    public Paint bgPaint;
    public Paint textPaint;
    public int height;
    public float textSize;
    public RectF rect;
    public String text;
    public PaintFlagsDrawFilter drawFilter;
    public int width;

    public MyNumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // Text shown until setText is called.
        text = "20";

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.RED);
        rect = new RectF();

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        drawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG
                );

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        rect.set(0, 0, width, height);
        // A corner radius of half the height rounds both ends fully; when the width equals the
        // height, the badge is a circle.
        canvas.drawRoundRect(rect, height / 2, height / 2, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // top is negative and bottom positive, so with top -30, bottom 8 and centerY 20 the
        // baseline lands at 31, which centres the glyph box.
        int baseLineY = (int) (rect.centerY() - fm.top / 2 - fm.bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(text, rect.centerX(), baseLineY, textPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        height = MeasureSpec.getSize(heightMeasureSpec);
        textSize = height - getResources().getDimensionPixelSize(R.dimen.dimens_6);
        textPaint.setTextSize(textSize);
        int w = (int) textPaint.measureText(text);
        // Adds the text width minus one average character: a height of 40 and two characters
        // measuring 30 px give 40 + 30 - 15 = 55.
        if (text.length() > 1)
            width = height + w - (w / text.length());
        else
            width = height;
        setMeasuredDimension(width, height);
    }

    public void setText(String s) {
        this.text = s;
        requestLayout();
    }
}
