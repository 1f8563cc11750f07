/*
 * Holds one activity and asks PhoneStateHelper for its status bar height and CommonUtils for its
 * navigation bar height; each call reads the value again, nothing is cached.
 */
package unnamed;

import android.app.Activity;

import com.peldevo.foundation.CommonUtils;

/**
 * System bar heights of an activity's screen.
 */
public class ScreenMetrics {
    public final Activity activity;

    public ScreenMetrics(Activity activity) {
        this.activity = activity;
    }

    public int getStatusBarHeight() {
        return PhoneStateHelper.getStatusBarHeight(activity);
    }

    public int getNavigationBarHeight() {
        return CommonUtils.getNavigationBarHeight(activity);
    }
}
