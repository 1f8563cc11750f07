/*
 * Signs the account in, opens the sliding main screen from the test screen and walks its side
 * menu. Each menu item is clicked with the pane open, and the current fragment is checked. Title
 * bar back icons and the back key return to home, and screenshots are saved along the way. Every
 * check reads the activity's current fragment or the next started intent, and the stub run is
 * closed after the test.
 */
package com.peldevo.arm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.KeyEvent;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.HelpAndHubSportActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.TagsFragment;
import com.peldevo.arm.view.fragment.account.SettingFragment;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.view.fragment.more.AboutFragment;
import com.peldevo.arm.view.fragment.more.FeedbackFragment;
import com.peldevo.arm.view.fragment.more.SecurityCenterFragment;
import com.peldevo.arm.view.test.TestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** The older main screen: opened from the test screen, it switches between its fragments from its side menu. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingMainTest {
    @After
    public void close() {
        AppRun.close();
    }


    @Test
    public void opensFromTheTestScreenAndSwitchesFragments() throws Exception {
        // The run is started inside the test, and close still tears it down afterwards.
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestActivity test = run.launch(TestActivity.class);
        run.click(test.findViewById(R.id.test_open_main));
        SlidingMainActivity main = (SlidingMainActivity) run.follow();
        // Opening the main screen finishes the test screen.
        assertTrue(test.isFinishing());
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        // The home tab's first-run hint covers the screen until it is tapped away.
        run.tap(main.findViewById(R.id.main_content));
        // The side menu slides out from under the content; each item shows its screen, whose title bar leads back.
        main.slidingPaneLayout.openPane();
        // Screenshots are saved under these names: first with the menu open, then on the settings
        // and about screens.
        AppRun.screenshot(main, "sliding-main-menu");
        run.click(main.findViewById(R.id.tv_setting));
        SettingFragment setting = (SettingFragment) main.getCurrentFragment();
        AppRun.screenshot(main, "sliding-main-setting");
        // The settings title bar's left icon returns to the home fragment.
        run.click(setting.titlebar.leftIcon);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        // The back key closes the menu if it is out, then the screen on top.
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_setting));
        // Whether the item click already closed the pane is not assumed. One back press closes the
        // pane if it is still open, and the next leaves settings for home.
        if (main.slidingPaneLayout.isOpen()) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run.settle();
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.settle();
        // The message names the actual fragment if it is not home.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof HomeFragment);

        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_history_tip));
        assertTrue(main.getCurrentFragment() instanceof SecurityCenterFragment);
        // The security screen's title bar is looked up by id in the activity.
        run.click(((CustomTitlebar) main.findViewById(R.id.security_titlebar)).leftIcon);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_about_us));
        assertTrue(main.getCurrentFragment() instanceof AboutFragment);
        AppRun.screenshot(main, "sliding-main-about");

        // Feedback opens the form, its problem categories the server's.
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_feedback));
        assertTrue(main.getCurrentFragment() instanceof FeedbackFragment);
        TagsFragment tags = (TagsFragment) main.getSupportFragmentManager().findFragmentByTag(TagsFragment.class.getName());
        // The fifth category from the server is expected to read Other.
        assertEquals("Other", tags.adapter.getData().get(4));

        // The settings' help row opens the help page.
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_setting));
        // rlHelp is the settings fragment's help row; it starts a separate activity, not a
        // fragment.
        run.click(((SettingFragment) main.getCurrentFragment()).rlHelp);
        assertEquals(HelpAndHubSportActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }
}
