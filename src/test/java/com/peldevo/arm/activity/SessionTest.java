/*
 * Tests how the app handles a saved session when it starts. Each test signs in with a token
 * lifetime in seconds and launches the splash through startSplash. It then checks where the splash
 * goes, what SessionManager holds, and what the stub server knows of the token. A lifetime of 7 *
 * DAY passes straight through, 3600 seconds makes the splash refresh first, and a revoked refresh
 * token leads to sign-in. Log-out and a sign-in from another device are checked as well.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.peldevo.arm.R;
import com.peldevo.arm.view.fragment.account.WebAccountTest;

import stubserver.AppRun;
import unnamed.SessionManager;

/** The saved session on start, its refresh, and log-out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionTest {
    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Seconds in a day, 86400: used for lifetimes in seconds and, times 1000, for the millisecond
     * check on the renewed expiry.
     */
    static final long DAY = 24 * 3600;

    /**
     * Reads the access token before launching, so the caller can compare it with the token held
     * after start.
     */
    private static String startSplash(AppRun run) {
        String token = SessionManager.getInstance().getServerParams().getAccessToken();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        return token;
    }

    @Test
    public void aSavedSessionGoesStraightToTheMainScreen() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        String token = startSplash(run);
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        assertEquals(token, SessionManager.getInstance().getServerParams().getAccessToken());
        // The server still knows the original token, so no refresh replaced it.
        assertNotNull(run.stub.state.tokenInfo(token));
    }

    @Test
    public void anAccountWithNoHomesStillReachesTheMainScreen() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        // Removing the only area leaves the account with no homes at all.
        run.stub.state.list("areas").remove(0); // "Home", alice's only home
        startSplash(run);
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTokenExpiringWithinADayIsRefreshedFirst() throws Exception {
        // 3600 seconds is under one DAY, so the token falls within the refresh window.
        AppRun run = AppRun.startSignedIn("alice@example.com", 3600);
        String token = startSplash(run);
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        String renewed = SessionManager.getInstance().getServerParams().getAccessToken();
        assertNotEquals(token, renewed);
        // After the refresh the server no longer knows the old token, while the new one still maps
        // to the same login.
        assertNull(run.stub.state.tokenInfo(token));
        assertEquals("alice@example.com", run.stub.state.userForToken(renewed).get("LoginName").getAsString());
        // The new expiry in milliseconds must lie more than 86,400,000 ms ahead of now.
        assertTrue(SessionManager.getInstance().getServerParams().getExpireTime() > System.currentTimeMillis() + DAY * 1000);
    }

    @Test
    public void aRefusedRefreshLogsOutToSignIn() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 3600);
        String refresh = SessionManager.getInstance().getServerParams().getRefresh_token();
        // Marks the saved refresh token as revoked on the server, so the splash's refresh is
        // refused.
        run.stub.state.findToken("refresh", refresh).addProperty("revoked", true);
        startSplash(run);
        assertEquals(LoginActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        assertFalse(SessionManager.getInstance().hasAuthorization());
    }

    /**
     * The log-out button is on the main screen's "mine" tab; every signed-in screen handles it alike
     * (BaseActivity.logout, BaseMiddleActivity): here the splash, while it waits for the storage permission.
     */
    @Test
    public void logOutCallsLogOutAndReturnsToSignIn() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        String token = SessionManager.getInstance().getServerParams().getAccessToken();
        // launch returns the splash itself without following on, and logout is called on it
        // directly.
        SplashActivity splash = run.launch(SplashActivity.class);
        splash.logout();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Pressing the dialog button labelled by that string resource confirms the log-out.
        MainScreen.press(asked.getWindow().getDecorView(), splash.getString(2131755645));
        run.settle();

        assertTrue(run.stub.state.requests.contains("POST /Aijia/BusinessAPI/V3.2/APP/LogOut"));
        // The server forgets the token and the app drops its authorization before sign-in starts.
        assertNull(run.stub.state.tokenInfo(token));
        assertFalse(SessionManager.getInstance().hasAuthorization());
        Intent next = run.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignInOnAnotherPhoneEndsThisPhonesSession() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        MainActivity main = MainScreen.open(run);
        // A token request for the same account with another device_uuid and device_info "PixelX"
        // stands for a sign-in on a second phone.
        WebAccountTest.http("POST", run.stub.url() + "/UserIdentity_v1/connect/token", "{\"client_id\":\"YOUR_OAUTH_CLIENT_ID\","
                + "\"client_secret\":\"YOUR_OAUTH_CLIENT_SECRET\",\"grant_type\":\"user_login_in\",\"scopes\":\"ahc_business_api\","
                + "\"login_name\":\"alice@example.com\",\"password\":\"alice-pass-1\",\"device_uuid\":\"other-phone\",\"device_info\":\"PixelX\"}");
        // Switching to tab 1 makes the app talk to the server again, after which the notice of the
        // other sign-in must be showing.
        MainScreen.tab(run, main, 1);

        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        // The texts are joined with toString so the phrase is found inside whichever line holds
        // it, followed by a time.
        assertTrue(MainScreen.texts(told.getWindow().getDecorView()).toString().contains("signed in on PixelX at "));
        MainScreen.press(told.getWindow().getDecorView(), main.getString(R.string.ok));
        run.settle();
        // Pressing OK ends the local session and leads to sign-in.
        assertFalse(SessionManager.getInstance().hasAuthorization());
        assertEquals(LoginActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }
}
