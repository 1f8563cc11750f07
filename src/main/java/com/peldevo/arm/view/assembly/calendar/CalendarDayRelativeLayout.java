/*
 * Day cell container whose background DayAdapter swaps to mark the selection. The Saturday and
 * Sunday setters load the same drawable, and range start and range end each load a drawable of
 * their own.
 */
package com.peldevo.arm.view.assembly.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CalendarDayRelativeLayout extends RelativeLayout {


    public CalendarDayRelativeLayout(Context context) {
        this(context, null);
    }

    public CalendarDayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setSaturdayBackground() {
        setBackground(getResources().getDrawable(2131230892));
    }

    public void setSundayBackground() {
        setBackground(getResources().getDrawable(2131230892));
    }

    /**
     * DayAdapter calls this for the cell on rangeEnd's day, and calls setRangeEndBackground for
     * the cell on rangeStart's day.
     */
    public void setRangeStartBackground() {
        setBackground(getResources().getDrawable(2131230894));
    }

    public void setRangeEndBackground() {
        setBackground(getResources().getDrawable(2131230893));
    }

}
