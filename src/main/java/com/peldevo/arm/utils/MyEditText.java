/*
 * An AppCompatEditText that keeps the caret at the end of its text and swallows any touch-down
 * that arrives less than 500 ms after the previous one.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    public long lastTouchTime = 0;//上次点击的时间

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change, including one from a tap, moves the caret back to the end, so
        // taps cannot place it mid-text.
        MyEditText.this.setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();//获取用户行为
        if (action == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            if (now - lastTouchTime < 500) {//当连续触摸的时间间隔小于一个阈值时，消费掉事件
                // Updated even when the event is swallowed. So with taps at 0, 300 and 600 ms,
                // both later downs are lost, since each gap is 300 ms.
                lastTouchTime = now;
                return true;//消费掉事件
            } else {
                lastTouchTime = now;
            }
        }
        //其他事件交给父类处理（就是EditText自己处理）
        return super.onTouchEvent(event);
    }

}
