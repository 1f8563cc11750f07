/*
 * Checks the About screen reached from the "mine" tab and the debug screen unlocked from it; every
 * test starts from the state openAbout sets up. openAbout grants the storage permissions, launches
 * the splash screen, follows it to the main activity, selects tab 3 and taps About, then keeps the
 * About activity and its fragment in fields. The update check is driven by changing the server's
 * config between taps. The legal pages are checked both by the URL the web view loaded and by
 * fetching that URL. find walks a view tree for the first view of a type.
 */
package com.peldevo.arm.view.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.AboutActivity;
import com.peldevo.arm.activity.DebugActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.activity.WebShowActivity;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.AppRun;
import unnamed.UrlConfig;

/** About from the "mine" tab (version, update check, legal pages) and the debug screen behind it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutTest {
    /**
     * Set again by openAbout before every test, so no state carries from one test to the next.
     */
    private AppRun run;
    private FragmentActivity about;
    private AboutFragment fragment;

    @Before
    public void openAbout() throws Exception {
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // Granted before any screen is launched, so they are held from the app's first screen on.
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        // Index 3 is the "mine" tab, the fourth; settle lets the switch finish before its About
        // row is tapped.
        main.selectTab(3);
        run.settle();
        run.click(main.mineFragment.civAbout);
        about = (FragmentActivity) run.follow();
        assertTrue(about instanceof AboutActivity);
        // The fragment is looked up with its class name as the tag; findFragmentByTag gives null
        // if it was added under any other tag.
        fragment = (AboutFragment) about.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName());
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheLegalPages() throws Exception {
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // The same row is tapped twice. With the config as started, it reports the latest version;
        // after latestVersionCode is raised to 2, it reports an upgrade, so the check reads the
        // server's config on every tap.
        run.click(about.findViewById(R.id.rl_about_us));
        assertEquals(about.getString(R.string.latest_version), run.toast());
        run.stub.state.root.getAsJsonObject("config").addProperty("latestVersionCode", 2); // a newer build is out
        run.click(about.findViewById(R.id.rl_about_us));
        assertEquals(about.getString(R.string.upgrade_message), run.toast());

        // Both legal pages carry the app's language mark and the android device type as query
        // parameters.
        String query = "?language=" + CommonUtils.getLanguageMark() + "&devicetype=android";
        run.click(about.findViewById(R.id.rl_permission));
        assertPage(run.follow(), "/US_PermissionAndService.html" + query, "Permissions and terms");
        run.click(about.findViewById(R.id.rl_privacy));
        assertPage(run.follow(), "/US_PrivateProtective.html" + query, "Privacy policy");
    }

    /**
     * Passes only if the screen is the web page activity, its web view last loaded the static
     * resources base plus the path, and the page served at that URL contains the title.
     */
    private void assertPage(Activity screen, String path, String title) throws Exception {
        assertTrue(screen instanceof WebShowActivity);
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertEquals(UrlConfig.getStaticResourcesUrl() + path, shadowOf(web).getLastLoadedUrl());
        // Fetching the loaded URL shows that the server serves the page, not just that the app
        // asked for it.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(title));
        }
    }

    @Test
    public void fiveQuickTapsAndThePasswordOpenTheDebugScreen() {
        // The logo taps open a password dialog; a wrong password only shows a toast, and the right
        // one opens the debug screen.
        View logo = about.findViewById(R.id.iv_logo);
        for (int i = 0; i < 5; i++) {
            logo.performClick(); // five taps within 1.2 s
        }
        // Lets the taps' work run so the dialog exists before the test reads
        // fragment.passwordDialog.
        run.settle();
        fragment.passwordDialog.editText.setText("letmein");
        run.click(fragment.passwordDialog.positiveButton);
        assertEquals("Honey, wrong password", run.toast());
        fragment.passwordDialog.editText.setText("<debug-password>");
        run.click(fragment.passwordDialog.positiveButton);
        Activity debug = run.follow();
        assertTrue(debug instanceof DebugActivity);

        // Two toggles are switched on, then the debug screen is closed and launched anew. Their
        // checked state survives, so it is kept outside the activity: the log toggle's state is
        // read back from shared preferences under switch_log_panel, and the capture toggle stays
        // off.
        run.click(debug.findViewById(R.id.toggle_del_device));
        run.click(debug.findViewById(R.id.toggle_log_control));
        debug.finish();
        run.settle();
        debug = run.launch(DebugActivity.class);
        assertTrue(((CompoundButton) debug.findViewById(R.id.toggle_del_device)).isChecked());
        assertTrue(((CompoundButton) debug.findViewById(R.id.toggle_log_control)).isChecked());
        assertFalse(((CompoundButton) debug.findViewById(R.id.toggle_capture_package)).isChecked());
        assertEquals(true, SharedPreferencesManager.getInstance(debug).getData("switch_log_panel", false));

        // The left title icon finishes the debug screen.
        run.click(debug.findViewById(R.id.iv_left));
        assertTrue(debug.isFinishing());
    }

    /**
     * Depth-first, pre-order search. The view itself is tested before its children, and children
     * are tested in index order, so the first match found in that order wins; the result is null
     * when nothing in the tree is of the type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
