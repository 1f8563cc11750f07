/*
 * Draws the normal image, then, when count is positive, a red circle touching the top and right
 * edges with the count centred in white. setTvCount stores the number and invalidates. The badge's
 * size follows the text size (10 dp scaled by density) and the width of the text.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a red unread badge in its top right corner showing a count; no badge at 0,
 * "99+" above 99.
 */
public class RedPointImageView extends AppCompatImageView {
    public int count;
    public Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedPointImageView(Context context) {
        this(context, null);
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTvCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        String text = count > 99 ? "99+" : String.valueOf(count);
        // The radius is the larger of 0.8 of the text size and half the text width plus 0.3 of the
        // text size. One digit usually keeps the 0.8 floor; wider text such as "99+" makes the
        // circle grow.
        float radius = Math.max(textPaint.getTextSize() * 0.8f, textPaint.measureText(text) / 2f + textPaint.getTextSize() * 0.3f);
        // Offsetting by the radius keeps the circle just inside the top and right edges.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, pointPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down enough to centre the glyphs on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
