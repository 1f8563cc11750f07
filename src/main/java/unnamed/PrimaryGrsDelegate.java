/*
 * Takes every lookup from FallbackGrsDelegate and overrides only isAvailable, which asks the
 * PackageManager whether the package named by HMS_CORE_PACKAGE is installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The HMS Core route service. It is available only where HMS Core is installed; GrsManager then
 * uses it, otherwise the fallback. The route service itself is not part of this build, so its
 * answers come from the same shipped route table as the fallback's.
 */
public class PrimaryGrsDelegate extends FallbackGrsDelegate {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    public PrimaryGrsDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // getPackageInfo throws NameNotFoundException when the package is absent; catching that
        // exception is how the false answer is produced.
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
