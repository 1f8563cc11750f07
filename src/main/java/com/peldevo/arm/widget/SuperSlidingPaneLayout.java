/*
 * Adds nothing to SlidingPaneLayout: both constructors only pass their arguments on.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The older main screen's sliding menu layout.
 */
public class SuperSlidingPaneLayout extends SlidingPaneLayout {

    public SuperSlidingPaneLayout(Context context) {
        super(context);
    }

    public SuperSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
