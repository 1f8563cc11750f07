/*
 * Day-number label that paints its own markers under the text. It draws a filled circle as wide as
 * the view when either range flag is set, and a small dot at the right edge when the today flag is
 * set. initPaints builds all three paints once, in one theme colour, and saves the starting text
 * colours. updateTextColor brings those colours back when neither range flag is set. DayAdapter
 * sets the flags for each cell; only the two range setters recompute the text colour.
 */
package com.peldevo.arm.view.assembly.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galrivio.logcontrolpanel.R;

public class CalendarDayTextView extends AppCompatTextView {
    public boolean isRangeStart;
    public boolean isRangeEnd;
    public boolean isToday;
    public Paint startPaint, endPaint, todayPaint;
    public Context context;
    private ColorStateList defaultTextColors;

    public CalendarDayTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        this.context = context;
        // Saved right after the super constructor, so it holds the XML or theme colours before any
        // range flag turns the text white.
        defaultTextColors = getTextColors();
        endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endPaint.setStyle(Paint.Style.FILL);
        endPaint.setColor(context.getResources().getColor(R.color.themeColor));
        endPaint.setStrokeWidth(2f);

        todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(context.getResources().getColor(R.color.themeColor));
        todayPaint.setStrokeWidth(2f);

        startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startPaint.setStyle(Paint.Style.FILL);
        startPaint.setColor(context.getResources().getColor(R.color.themeColor));
        startPaint.setStrokeWidth(2f);
    }

    public CalendarDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public void setRangeStart(boolean rangeStart) {
        isRangeStart = rangeStart;
        updateTextColor();
    }

    private void updateTextColor() {
        // Either range flag gives white text so it stays readable on the filled circle drawn in
        // onDraw.
        if (isRangeStart || isRangeEnd) {
            setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
        } else {
            setTextColor(defaultTextColors);
        }
    }

    public void setRangeEnd(boolean rangeEnd) {
        isRangeEnd = rangeEnd;
        updateTextColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Circles are drawn before super.onDraw so the text lands on top. The radius is half the
        // width, so a 40px-wide cell gets a circle of radius 20 centred at (20, height / 2).
        if (isRangeStart) {
            canvas.save();
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawCircle(0, 0, getWidth() / 2, startPaint);
            canvas.restore();
            canvas.translate(0, 0);
        }
        if (isRangeEnd) {
            canvas.save();
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawCircle(0, 0, getWidth() / 2, endPaint);
            canvas.restore();
            canvas.translate(0, 0);
        }
        if (isToday) {
            canvas.save();
            // A dot of radius 8 centred 8px from the right edge touches that edge: for a 40px
            // width its centre is at x = 32.
            canvas.translate(getWidth() - 8, getHeight() / 2);
            canvas.drawCircle(0, 0, 8, todayPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
