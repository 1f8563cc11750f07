/*
 * Starts from the splash screen as a signed-in user, goes to the "mine" tab and opens push
 * settings, then its help link. Robolectric's phone has no push service, so the help URL must
 * carry scheme=google_play. The web view helpers come from WebAccountTest, and that URL is then
 * fetched over HTTP to check the page it serves.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.PushSettingActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.view.fragment.account.WebAccountTest;
import com.peldevo.foundation.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import unnamed.UrlConfig;

/** On a phone with neither Google Play services nor Huawei's: the push settings say so and lead to the help page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushNoServiceTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void withoutAPushServiceTheHelpPageOpens() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Starting at SplashActivity means the main activity comes from the splash screen's own
        // start, taken by follow.
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        // Index 3 is the "mine" tab; settling lets it finish loading before its push row is
        // clicked.
        main.selectTab(3);
        run.settle();

        run.click(main.mineFragment.civPushSet);
        Activity settings = run.follow();
        assertTrue(settings instanceof PushSettingActivity);
        run.click(settings.findViewById(R.id.tv_help));
        Activity help = run.follow();
        assertTrue(help instanceof CommonHelpWebActivity);
        // getLastLoadedUrl gives the URL the help page's web view was last told to load.
        String page = shadowOf(WebAccountTest.webView(help.getWindow().getDecorView())).getLastLoadedUrl();
        // The expected URL is built from the static resources base and the current language mark,
        // so it holds in any locale the run uses.
        assertEquals(UrlConfig.getStaticResourcesUrl() + "/AIjiaClientHelp.html?scheme=google_play&language=" + CommonUtils.getLanguageMark(), page);
        // Fetching the page with a plain GET and finding a known line of help text shows the URL
        // serves the help page.
        assertTrue(WebAccountTest.http("GET", page, null).contains("Pull down on a list to refresh it."));
    }
}
