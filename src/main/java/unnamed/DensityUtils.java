/*
 * Static sizing helpers on ScreenUtils' shared density. The Context methods fill that density in
 * lazily, and the rest pass through to KeyboardUtils and WifiUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Context forms of ScreenUtils.dpToPx: the Context only supplies the density when it has not been
 * set at startup. Also keyboard hiding, the open-network check and getOrDefault.
 */
public class DensityUtils extends ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // A density of 0 means it is not yet set: the first call stores density and font scale
        // from this context, and later calls reuse them whatever context they get.
        if (density == 0) {
            setDensity(context.getResources().getDisplayMetrics().density,
                    context.getResources().getConfiguration().fontScale);
        }
        return dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Text size in pixels for a size in sp (follows the user's font scale).
     */
    public static float scaleTextSize(Context context, float sp) {
        // scaledDensity already includes the user's font scale.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int toPixelSize(Context context, float sp) {
        // Adding 0.5 before truncating rounds the result: 14 sp at scaledDensity 2.625 is 36.75,
        // plus 0.5 is 37.25, which becomes 37.
        return (int) (scaleTextSize(context, sp) + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static boolean isOpenNetwork(String capabilities) {
        // Open means WifiUtils finds no cipher in the capabilities text.
        return WifiUtils.getCipherType(capabilities) == WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static String getOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
