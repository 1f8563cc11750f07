/*
 * Gives callers read access to app-wide identity, runtime context, session and settings through a
 * single interface.
 */
package unnamed;

import android.content.Context;

public interface AppEnvironment {
    String getAppId();

    String getAppVersion();

    Context getContext();

    String getPackageName();

    String getChannel();

    String getSessionId();

    AppSettings getSettings();
}
