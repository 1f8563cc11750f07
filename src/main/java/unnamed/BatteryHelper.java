/*
 * Helpers for keeping the app running in the background: a battery-optimisation check and a way to
 * the app's system settings page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class BatteryHelper {

    /**
     * True when the system's battery optimisation leaves the app alone (always so before API 23).
     */
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // With no PowerManager service the answer is false rather than an exception.
        return pm != null && pm.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Opens the app's system page, where starting in the background is allowed.
     */
    public static void openAutoStartSettings(Activity activity) {
        ActivityHelper.openAppSettings(activity);
    }
}
