/*
 * ListView whose scrolling can be turned off by dropping move events while other touch actions
 * still pass through.
 */
package com.peldevo.arm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public boolean scrollable = true;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_MOVE is filtered, so down and up still reach the list and item taps work
        // when scrolling is off.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                if (!scrollable) { //不可滚动
                    // Returning true reports the move as handled without passing it to the list.
                    return true;
                }

                break;

        }
        return super.dispatchTouchEvent(ev);
    }

}
