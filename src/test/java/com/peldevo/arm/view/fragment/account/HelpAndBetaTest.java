/*
 * Covers pages reached from the fourth tab of the main screen. openMineTab signs in, sets the stub
 * user's Domain from its argument, passes through the splash screen and selects tab index 3; every
 * test starts from it and keeps the run in a field. The help and subscription tests check the URL
 * the WebView loaded and fetch it from the stub with WebAccountTest.http. The rating test makes
 * the package manager resolve a store intent and follows the dialog's two buttons. The beta test
 * flips switches and checks that they survive a relaunch, both on the stub and in the per-account
 * preference file.
 */
package com.peldevo.arm.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.BetaFeatureActivity;
import com.peldevo.arm.activity.DeviceSubscribeServiceActivity;
import com.peldevo.arm.activity.FeedBackActivity;
import com.peldevo.arm.activity.HelpAndHubSportActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.AppRun;
import unnamed.MarketUtils;
import unnamed.SessionManager;
import unnamed.UrlConfig;

/** The help page of the "mine" tab, the rating dialog, the subscription page, and the beta switches of a beta user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpAndBetaTest {
    private AppRun run;

    @After
    public void close() {
        AppRun.close();
    }

    private MainActivity openMineTab(String domain) throws Exception {
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // Domain is changed on the stub's user before SplashActivity launches, so start-up already
        // sees it; the civBeta visibility checks depend on this order.
        run.stub.state.find("users", "LoginName", "alice@example.com").addProperty("Domain", domain);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        // settle lets the selected tab build mineFragment's views before civHelp or civBeta are
        // read.
        main.selectTab(3);
        run.settle();
        return main;
    }

    @Test
    public void theHelpPageOpens() throws Exception {
        MainActivity main = openMineTab("");
        // With a Domain other than "beta", the beta entry stays hidden.
        assertEquals(View.GONE, main.mineFragment.civBeta.getVisibility());
        run.click(main.mineFragment.civHelp);
        Activity help = run.follow();
        assertTrue(help instanceof HelpAndHubSportActivity);
        // The loaded URL must point at UsingHelp.html on the static-resources host and carry the
        // language and device-type parameters; fetching it proves the stub serves the page.
        String page = shadowOf(WebAccountTest.webView(help.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(page, page.startsWith(UrlConfig.getStaticResourcesUrl() + "/UsingHelp.html?"));
        assertTrue(page.contains("language=" + CommonUtils.getLanguageMark()));
        assertTrue(page.contains("devicetype=Android"));
        assertTrue(WebAccountTest.http("GET", page, null).contains("Add a camera"));
        // iv_left is the help screen's back control, and clicking it finishes the activity.
        run.click(help.findViewById(R.id.iv_left));
        assertTrue(help.isFinishing());
    }

    @Test
    public void theRatingDialogLeadsToTheStoreOrToFeedback() throws Exception {
        MainActivity main = openMineTab("");
        // Robolectric's package manager resolves nothing by default, so this ResolveInfo gives the
        // market details intent for this package somewhere to go.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "StoreActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, market);

        // The Location_Playback action must be pending before it is posted, so the dialog that
        // follows is its first.
        assertTrue(SessionManager.getInstance().getActionRequester().hasAction("Location_Playback"));
        MarketUtils.postEvaluationAction("Location_Playback"); // as the playback screen does after a cloud recording
        run.settle();
        // The shown dialog is reported, so no entrance asks again.
        assertTrue(run.stub.state.find("users", "LoginName", "alice@example.com").get("leadScoreDone").getAsBoolean());
        // Once the dialog has been shown, the action is no longer pending.
        assertFalse(SessionManager.getInstance().getActionRequester().hasAction("Location_Playback"));
        // encourage_us leaves the app: no in-app activity starts, and the last outside intent
        // carries the store URI built above.
        run.click(button(main.getString(R.string.encourage_us)));
        assertNull(run.nextStarted());
        assertEquals(store.getData(), run.outside.get(run.outside.size() - 1).getData());

        // Posting again shows the dialog once more, and its complain button opens the in-app
        // feedback screen instead.
        MarketUtils.postEvaluationAction("Location_Playback");
        run.settle();
        run.click(button(main.getString(R.string.complain)));
        assertTrue(run.follow() instanceof FeedBackActivity);
    }

    /** The button of the latest dialog that reads the given text. */
    private static View button(String text) {
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the loop keeps only an exact match.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        // No button in the latest dialog reads the text.
        return null;
    }

    @Test
    public void theSubscriptionPageOpensForTheHomeWithTheToken() throws Exception {
        MainActivity main = openMineTab("");
        main.openSubscriptionPage(main.getSubscriptionUrl()); // the "buy" button of the out-of-service dialog
        Activity subscribe = run.follow();
        assertTrue(subscribe instanceof DeviceSubscribeServiceActivity);
        String page = shadowOf(WebAccountTest.webView(subscribe.getWindow().getDecorView())).getLastLoadedUrl();
        // The whole URL is compared: areaId 101, then the language mark, then the session's
        // current access token, so parameter order matters too.
        String token = SessionManager.getInstance().getServerParams().getAccessToken();
        assertEquals(UrlConfig.getStaticResourcesUrl() + "/SubscriptionService.html?areaId=101&language=" + CommonUtils.getLanguageMark()
                + "&token=" + token, page);
        String body = WebAccountTest.http("GET", page, null);
        // The served page must name both "Front door" and "Garden".
        assertTrue(body.contains("Front door") && body.contains("Garden"));
    }

    @Test
    public void theBetaSwitchesAreKept() throws Exception {
        // With Domain "beta", the beta entry is shown.
        MainActivity main = openMineTab("beta");
        assertEquals(View.VISIBLE, main.mineFragment.civBeta.getVisibility());
        run.click(main.mineFragment.civBeta);
        Activity beta = run.follow();
        assertTrue(beta instanceof BetaFeatureActivity);
        CompoundButton deviceStatus = beta.findViewById(R.id.device_status_switch);
        assertTrue(deviceStatus.isChecked()); // as the server has it
        // Each switch is clicked once. device_status was on, so this turns it off, and the stub's
        // onOffLinePush reads 0 at once, with no settle in between.
        run.click(beta.findViewById(R.id.filter_ai_switch));
        run.click(beta.findViewById(R.id.hub_sport_switch));
        run.click(deviceStatus);
        JsonObject alice = run.stub.state.find("users", "LoginName", "alice@example.com");
        assertEquals(0, alice.get("onOffLinePush").getAsInt());
        // Finishing and relaunching BetaFeatureActivity makes the switches be read back from
        // storage rather than from the old views.
        beta.finish();
        run.settle();

        beta = run.launch(BetaFeatureActivity.class);
        // filter_ai off and hub_sport on after one click each means they started on and off
        // respectively.
        assertFalse(((CompoundButton) beta.findViewById(R.id.filter_ai_switch)).isChecked());
        assertTrue(((CompoundButton) beta.findViewById(R.id.hub_sport_switch)).isChecked());
        assertFalse(((CompoundButton) beta.findViewById(R.id.device_status_switch)).isChecked());
        // Kept in the account-and-home file that the switches' readers use.
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(beta, SessionManager.getInstance().getAccountId());
        // A default of true is passed, so a missing key fails the check and only a stored false
        // passes.
        assertEquals(false, prefs.getData("switch_filter_ai", true));
        assertEquals(false, prefs.getData("switch_device_status", true));

        // With the account-details switch on, the help page gets the account's details.
        beta.finish();
        run.click(main.mineFragment.civHelp);
        String page = shadowOf(WebAccountTest.webView(run.follow().getWindow().getDecorView())).getLastLoadedUrl();
        // hubon=1 comes with the hub_sport switch turned on above.
        assertTrue(page, page.contains("hubon=1"));
    }
}
