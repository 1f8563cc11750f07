/*
 * Stores host settings in SharedPreferences and checks that UrlConfig builds each URL from them at
 * call time, changing the path with ServerEnv and the host with switch_change_host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;



import com.peldevo.foundation.AppContext;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host settings are how the app is pointed at a server: each URL follows them on the next call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlConfigTest {
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        AppContext._mainProcessApplicationContext = null;
        AppContext.set(RuntimeEnvironment.getApplication());
        prefs = SharedPreferencesManager.getInstance(AppContext.instance());
        // All three hosts are set to one local address, so the expected URLs differ only in their
        // paths.
        for (String key : new String[] {"APPHostUrl", "UserIdentity", "announceAndCheckVersion"}) {
            prefs.putData(key, "http://127.0.0.1:8080");
        }
    }

    @Test
    public void urlsFollowTheHostSettingsAndServerEnv() {
        prefs.putData("ServerEnv", "normal");
        assertEquals("http://127.0.0.1:8080/UserIdentity_v1/connect/token", UrlConfig.getIdentityTokenUrl());
        assertEquals("http://127.0.0.1:8080/Aijia/BusinessAPI/V3.2", UrlConfig.getAppHostUrl());
        assertEquals("http://127.0.0.1:8080/Aijia/AnnouncementAPI/V3.1/APP/Announcement", UrlConfig.getAnnounceUrl());
        // ServerEnv is read again on the next call, so the change takes effect without any reset.
        prefs.putData("ServerEnv", "test");
        assertEquals("http://127.0.0.1:8080/Login/GetTrustCode", UrlConfig.getTrustCodeUrl());
        // With this flag set, getAppHostUrl returns a fixed alternate host and ignores APPHostUrl.
        prefs.putData("switch_change_host", true);
        assertEquals("https://api-alt.example", UrlConfig.getAppHostUrl());
    }
}
