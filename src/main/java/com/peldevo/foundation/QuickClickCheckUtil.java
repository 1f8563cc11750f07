package com.peldevo.foundation;

public class QuickClickCheckUtil {
    public static long lastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 500;

    /** Returns true when enough time has passed since the previous click. */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = false;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        }
        // This is set even on a refused click, so taps every 400 ms stay refused until a 500 ms
        // gap.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
