/*
 * Scales and fades each page linearly with its distance from the centre of the pager.
 */
package com.peldevo.arm.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cards that are not centred shrink and fade a little, so the neighbours show as a stack behind the
 * current one.
 */
public class CardTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Distance is capped at 1: a page at position 0.5 scales to 0.925 and fades to alpha 0.8;
        // at 1 or beyond it stays at 0.85 and 0.6.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
