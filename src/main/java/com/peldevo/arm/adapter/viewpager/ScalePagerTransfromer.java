/*
 * Shrinks and fades ViewPager pages as they move off centre. The centred page (position 0) is full
 * size and opaque, and pages more than one page away sit at 70% scale and half alpha.
 */
package com.peldevo.arm.adapter.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 缩放动画类
 */
public class ScalePagerTransfromer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0.5f);
            page.setScaleX(0.7f);
            page.setScaleY(0.7f);
        } else if (position <= 1) {
            float scaleFactor = Math.max(0.7f, 1 - Math.abs(position));
            if (position < 0) {
                float horizontalOffset = 1 + 0.3f * position;
                page.setScaleX(horizontalOffset);
                page.setScaleY(horizontalOffset);
            } else {
                float scaleX = 1 - 0.3f * position;
                page.setScaleX(scaleX);
                page.setScaleY(scaleX);
            }
            // Alpha follows 1-|position| clamped at 0.7, so it drops faster than scale does. At
            // position 0.5 the scale is 0.85 but the alpha is already 0.5.
            page.setAlpha(0.5f + (scaleFactor - 0.7f) / 0.3f * 0.5f);
        }
    }
}
