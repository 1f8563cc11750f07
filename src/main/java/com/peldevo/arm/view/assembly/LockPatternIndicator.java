/*
 * Keeps a 3x3 grid of flags, fills it from a LockPatternView pattern in setIndicator and resets it
 * in clearIndicator, then redraws the grid as small circles in LockPatternView's colours.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A small 3x3 preview that fills the dots of a drawn pattern.
 */
public class LockPatternIndicator extends View {
    public boolean[][] lit = new boolean[3][3];
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setIndicator(List<LockPatternView.PatternCell> pattern) {
        // A fresh grid replaces the old one rather than adding to it, so cells from an earlier
        // pattern do not stay lit. Row and column are 0 to 2, which matches the array.
        lit = new boolean[3][3];
        for (LockPatternView.PatternCell cell : pattern) {
            lit[cell.getRow()][cell.getColumn()] = true;
        }
        invalidate();
    }

    public void clearIndicator() {
        lit = new boolean[3][3];
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws in the largest centred square. A 90 x 60 view gives cell 20, left 15 and top 0, so
        // the first circle is at (25, 10) with radius 6.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - cell * 3) / 2f;
        float top = (getHeight() - cell * 3) / 2f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = lit[row][column];
                paint.setColor(on ? LockPatternView.COLOR_SELECTED : LockPatternView.COLOR_NORMAL);
                // Lit cells are filled with the selected colour; unlit cells are outlines, 1dp
                // wide from the stroke width set in the constructor.
                paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(left + cell * (column + 0.5f), top + cell * (row + 0.5f), cell * 0.3f, paint);
            }
        }
    }
}
