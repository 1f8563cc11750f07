/*
 * A RelativeLayout with the three standard constructors plus setTitleHeight and setAnimationEnd.
 * Both methods have empty bodies and leave the layout unchanged, and AnimationEndListener declares
 * no methods.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TipRelativeLayout extends RelativeLayout {

    public TipRelativeLayout(Context context) {
        super(context);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleHeight(int offset){

    }

    public void setAnimationEnd(AnimationEndListener animationEnd)  {

    }

    public interface AnimationEndListener {

    }
}
