/*
 * Subclass of BannerViewPager that adds nothing and only passes both constructors through to it.
 */
package com.peldevo.arm.utils.zbanner.view;

import android.content.Context;
import android.util.AttributeSet;

public class CustomViewPager extends BannerViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
