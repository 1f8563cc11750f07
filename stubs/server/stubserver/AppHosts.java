/* Part of the stand-in cloud server (see StubServer): points the app at it through the app's own host settings. */
package stubserver;

import android.content.Context;

import com.peldevo.repository.sp.commons.SharedPreferencesManager;

public class AppHosts {
    static final String[] KEYS = {"APPHostUrl", "OAuthHostUrl", "UserIdentity", "announceAndCheckVersion",
            "StaticResourcesHostUrl", "iOFLoginHostUrl", "iOFHostUrl", "OblatixHostUrl"};

    /**
     * Writes every host key UrlConfig reads, and the camera cloud's (OblatixHostUrl), with ServerEnv "normal",
     * so the next request goes to url.
     */
    public static void point(Context context, String url) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(context);
        for (String key : KEYS) {
            prefs.putData(key, url);
        }
        prefs.putData("ServerEnv", "normal");
        prefs.putData("switch_change_host", false);
    }
}
