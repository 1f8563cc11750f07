/*
 * Thin aliases over ScreenUtils: each method forwards to an inherited member and adds no logic of
 * its own.
 */
package com.galrivio.logcontrolpanel.logutils.util;

import unnamed.ScreenUtils;

/**
 * ScreenUtils under the names the panel and some screens use.
 */
public class UIUtils extends ScreenUtils {

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * The screen's portrait width in pixels.
     */
    public static int getWidthPixels() {
        return screenWidth;
    }
}
