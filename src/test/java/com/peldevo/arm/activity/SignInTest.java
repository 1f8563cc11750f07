/*
 * Starts the app without a session against the stub server, follows the splash screen to the
 * sign-in screen, and types credentials into it. The tests read the outcome from SessionManager's
 * token, the stub's token-to-user map and request log, saved preferences, toasts and the next
 * started intent. signIn is shared by the tests. It fills both fields, clicks the button directly,
 * and settles the loopers so server replies land before the assertions.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.peldevo.arm.R;
import com.peldevo.arm.view.fragment.LoginSimLocationFragment;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppRun;
import unnamed.SessionManager;

/** Signing in on the sign-in screen the app opens when no one is signed in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInTest {
    private AppRun run;
    private Activity login;

    @Before
    public void openSignIn() throws Exception {
        // Nobody is signed in, so the splash screen is expected to forward to sign-in.
        run = AppRun.start();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        // follow returns the activity the splash screen started.
        login = run.follow();
        assertTrue(login instanceof LoginActivity);
    }

    @After
    public void close() {
        AppRun.close();
    }

    private void signIn(String name, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // performClick runs the handler directly; settle then lets the work it queued run before
        // the caller asserts.
        login.findViewById(R.id.login_bt).performClick();
        run.settle();
    }

    @Test
    public void signingInStoresTheTokensLoadsTheAccountAndOpensTheMainScreen() {
        signIn("alice@example.com", "alice-pass-1");

        String token = SessionManager.getInstance().getServerParams().getAccessToken();
        // The stored token must belong to the signed-in account in the stub.
        assertEquals("alice@example.com", run.stub.state.userForToken(token).get("LoginName").getAsString());
        String saved = (String) SharedPreferencesManager.getInstance(login, "userInfo_fileName").getData("accountInfo_key", "");
        // The empty default makes a missing entry fail contains.
        assertTrue(saved.contains(token));
        assertTrue(run.stub.state.requests.contains("GET /Aijia/BusinessAPI/V3.2/APP/GetAppLoginInitInfo"));
        // Exactly one area was loaded into the session's defense store.
        assertEquals(1, SessionManager.getInstance().getDefenseStore().getAreas().size());
        Intent main = run.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("from"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserSignsInWithTheirPhoneNumber() {
        // A phone number signs into the same account as the email.
        signIn("2175550101", "alice-pass-1");
        assertEquals("alice@example.com", run.stub.state.userForToken(SessionManager.getInstance().getServerParams().getAccessToken())
                .get("LoginName").getAsString());
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSignInChecksHold() {
        EditText password = login.findViewById(R.id.password);
        ((EditText) login.findViewById(R.id.email)).setText("alice@example.com");
        password.setText("12345");
        // Five characters leave the button unclickable and six make it clickable, so six is the
        // least the check accepts.
        assertFalse(login.findViewById(R.id.login_bt).isClickable());
        password.setText("123456");
        assertTrue(login.findViewById(R.id.login_bt).isClickable());

        signIn("alice", "alice-pass-1");
        // A name without an email shape is refused with a toast.
        assertEquals(login.getString(R.string.error_invalid_email), run.toast());

        signIn("alice@example.com", "not-her-password");
        assertEquals("The login name or password is incorrect.", run.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no spinner left over the screen

        // With no active network the sign-in is refused with a toast, and no access token is
        // stored.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("alice@example.com", "alice-pass-1");
        assertEquals(login.getString(R.string.error_nointernet), run.toast());
        assertEquals(null, SessionManager.getInstance().getServerParams().getAccessToken());
    }

    @Test
    public void theCountryLinkOpensTheCountryScreen() {
        login.findViewById(R.id.sim_location_img).performClick();
        run.settle();
        LoginSimLocationFragment countries = (LoginSimLocationFragment) ((LoginActivity) login).findFragmentByTag(LoginSimLocationFragment.class.getName());
        assertNotNull(countries);
        assertTrue(countries.isVisible());
        // The covered countries are listed, and the one picked is kept.
        assertEquals(3, countries.countryRecyclerView.getChildCount());
        // The third of the three rows is picked and confirmed; "1" is only the fallback if nothing
        // was stored.
        run.click(countries.countryRecyclerView.getChildAt(2));
        run.click(countries.confirmButton);
        assertEquals("86", SharedPreferencesManager.getInstance(login).getData("countryCodeKey", "1"));
    }
}
