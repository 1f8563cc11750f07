/*
 * Thin static helpers over TextUtils, FileUtils and the shared preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

public class ConfigUtils {

    public static boolean isNonEmpty(String value) {
        // Null and "" both count as empty.
        return !TextUtils.isEmpty(value);
    }

    public static boolean isValid(String value) {
        return isNonEmpty(value);
    }

    public static boolean fileExists(String path) {
        return FileUtils.fileExists(path);
    }

    /**
     * Saves the picture under the app's picture folder, named by the current time.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // Named by the millisecond clock, so two saves within the same millisecond get the same
        // name.
        FileUtils.saveBitmap(System.currentTimeMillis() + ".jpg", bitmap);
    }

    /**
     * An int from the app's preferences, 0 when absent.
     */
    public static int getInt(String key) {
        // The default 0 covers an absent key; a stored value of another type fails the Integer
        // cast with a ClassCastException.
        return (Integer) SharedPreferencesManager.getInstance(BaseApplication.getInstance()).getData(key, 0);
    }
}
