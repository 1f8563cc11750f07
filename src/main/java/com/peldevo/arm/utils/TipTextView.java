/*
 * A TextView with the three standard view constructors and a setTitleHeight method whose empty
 * body ignores its offset and leaves the view unchanged.
 */
package com.peldevo.arm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TipTextView extends TextView {

    public TipTextView(Context context) {
        super(context);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleHeight(int offset){

    }
}
