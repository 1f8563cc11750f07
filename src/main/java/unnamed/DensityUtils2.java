package unnamed;

import android.app.Activity;
import android.text.TextUtils;

public class DensityUtils2 extends DensityUtils {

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
        return WifiUtils.getCipherType(capabilities) == WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static String getOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
