/*
 * Draws a full-width grey rounded track, then over it a rounded bar from the left edge whose
 * length is the progress share of the width, shaded by a horizontal gradient. Every setter stores
 * its value and invalidates, so onDraw always works from the current fields.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled from the left in a start-to-end colour gradient; progress runs
 * from 0 to 100.
 */
public class ExtraordinaryProgressBar extends View {
    public float progress;
    public int startColor = Color.BLUE;
    public int endColor = Color.BLUE;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public ExtraordinaryProgressBar(Context context) {
        this(context, null);
    }

    public ExtraordinaryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setProgress(float progress) {
        // Clamps to the range: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.endColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A radius of half the height gives both ends full half-circle caps.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // For example, a width of 300 at progress 40 gives a fill ending at 120.
        float end = getWidth() * progress / 100f;
        // At zero progress only the track is drawn.
        if (end <= 0) return;
        // The gradient spans only the filled part, so endColor always sits at the tip. The max
        // keeps it at least 1px long when the fill is under a pixel.
        progressPaint.setShader(new LinearGradient(0, 0, Math.max(end, 1f), 0, startColor, endColor, Shader.TileMode.CLAMP));
        rect.set(0, 0, end, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
