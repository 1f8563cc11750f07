/* Stand-in for the Linphone SIP SDK's logger (org.linphone.mediastream.Log, not served): joins the arguments and writes them to logcat. */
package org.linphone.mediastream;

public final class Log {
    static final String TAG = "Linphone";

    private Log() {
    }

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects), throwable(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, join(objects), throwable(objects));
    }

    static String join(Object[] objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (o instanceof Throwable) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        return sb.toString();
    }

    static Throwable throwable(Object[] objects) {
        for (Object o : objects) {
            if (o instanceof Throwable) return (Throwable) o;
        }
        return null;
    }
}
