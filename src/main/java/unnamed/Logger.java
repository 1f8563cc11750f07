/*
 * Static helpers that write to Android's log under ImageLoader.TAG. enabled switches off every
 * level, while verbose gates only debug output.
 */
package unnamed;

import android.util.Log;

/**
 * Provides logging
 */
public final class Logger {
    public static volatile boolean verbose = false;
    public static volatile boolean enabled = true;

    public static void debug(final String message, Object... args) {
        if (verbose) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void warn(final String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void error(final String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void logThrowable(Throwable throwable) {
        println(Log.ERROR, throwable, null);
    }

    public static void println(int priority, Throwable throwable, String message, Object... args) {
        if (!enabled) return;
        // The message is formatted only when arguments are given, so text containing % passes
        // through unchanged when logged without arguments.
        if (args.length > 0) message = String.format(message, args);

        // With a throwable, its message stands in for a null message, and the stack trace is
        // appended on a new line.
        if (throwable != null) {
            if (message == null) {
                message = throwable.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, android.util.Log.getStackTraceString(throwable));
        }

        Log.println(priority, ImageLoader.TAG, message);
    }
}
