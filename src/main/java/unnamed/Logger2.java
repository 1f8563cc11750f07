/*
 * Static facade over AppLogger. Each logging method does nothing while the enabled flag is false
 * and otherwise forwards its arguments unchanged. initLogger initializes the feature switch
 * manager and then fills a logger configuration. logAndDisable logs at debug level and then turns
 * the feature switch manager off.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * <h2>Description:</h2>
 * <p>对{@link AppLogger} 的一个包装类</p>
 */
public class Logger2 {

    /**
     * Shared by every method here; setting it false silences all of them at once.
     */
    public static boolean enabled = true;

    public static void info(Object... msg) {
        if (!enabled) return;
        AppLogger.info(msg);
    }

    public static void logWithTag(String tag, Object... msg) {
        if (!enabled) return;
        AppLogger.logWithTag(tag, msg);
    }

    public static void debug(Object... msg) {
        if (!enabled) return;
        AppLogger.debug(msg);
    }

    public static void d(Object... msg) {
        // Goes through debug, so the enabled check is made there.
        debug(msg);
    }
    public static void logAndDisable(Object... msg) {
        if (!enabled) return;
        AppLogger.debug(msg);
        // Only the feature switch manager is turned off. The enabled flag here stays true, so
        // later calls still log.
        FeatureSwitchManager.instance().setEnabled(false);
    }

    public static void verbose(Object... msg) {
        if (!enabled) return;
        AppLogger.verbose(msg);
    }

    public static void verboseWithTag(String tag, Object... msg) {
        if (!enabled) return;
        AppLogger.verboseWithTag(tag, msg);
    }

    public static void initLogger(Context context) {
        // Done first, before the configuration reads its log directory from FeatureSwitchManager.
        FeatureSwitchManager.instance().init(context);

        AppLogger.Config config = AppLogger.builder();
        config.setLogEnabled(true);
        config.setThreadInfo(true);
        config.setMethodCount(5);
        config.setTag("aijialog");
        config.setBorder(true);
        config.setTrace(true);
        config.setLogPath(FeatureSwitchManager.getLogDir());
        config.setHost("com.vendor.example");
        config.setFileName("log");
        config.setSaveFile(true);
        config.setSaveLevel(true);
        config.setLevel(Log.VERBOSE);
        config.setBlock(Log.VERBOSE);
        config.setAnother(Log.VERBOSE);
        config.setType(1);
    }

    public static void error(Object... msg) {
        if (!enabled) return;
        AppLogger.error(msg);
    }
}
