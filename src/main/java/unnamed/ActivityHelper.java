/*
 * Static helpers: prepare configures an activity's window through PhoneStateHelper, apply and
 * setup are other names for it, and openAppSettings opens the system details page for this app's
 * package.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Activity window setup and the app's system settings page.
 */
public class ActivityHelper {

    /**
     * Transparent status bar with dark icons; the content is padded while the soft keyboard is up.
     */
    public static void prepare(Activity activity) {
        PhoneStateHelper helper = PhoneStateHelper.with(activity);
        helper.setTransparentStatusBar(true);
        helper.setDarkFont(true);
        helper.setKeyboardEnabled(true);
        helper.init();
    }

    public static void apply(Activity activity) {
        prepare(activity);
    }

    public static void setup(Activity activity) {
        prepare(activity);
    }

    public static void openAppSettings(Context context) {
        // The package URI carries this app's own package name, so the settings page opens on this
        // app's details.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
