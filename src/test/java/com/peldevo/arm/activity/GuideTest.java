/*
 * Drives a first launch of the older main screen through its three guide pages to sign-in, then
 * checks that a second launch skips the guide. The test uses one AppRun: it launches an activity,
 * follows each activity that starts, clicks the guide's next button, and reads the "ifFirstUse"
 * preference. The guide clears that preference on leaving, and the second launch depends on it
 * being cleared.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.peldevo.arm.R;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.fragment.GuideFragment;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** First run of the older main screen: the guide pages show once, then sign-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theGuideShowsOnceThenSignIn() throws Exception {
        AppRun run = AppRun.start();
        run.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SlidingMainActivity.class);
        // follow returns the activity the launch started, which on a first use is the guide.
        GuideActivity guide = (GuideActivity) run.follow();
        GuideFragment pages = (GuideFragment) guide.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(3, pages.vpGuide.getAdapter().getCount());
        AppRun.screenshot(guide, "guide-first-page");
        run.click(pages.tvNext);
        run.click(pages.tvNext);
        // Two clicks move from page 0 to page 2, the last of three, so the third indicator dot
        // must be the selected one.
        assertEquals(2, pages.vpGuide.getCurrentItem());
        assertTrue(pages.llIndicator.getChildAt(2).isSelected());
        // A click on the last page leaves for sign-in and finishes the guide.
        run.click(pages.tvNext);
        assertEquals(LoginActivity.class, run.follow().getClass());
        assertTrue(guide.isFinishing());
        assertFalse((boolean) SharedPreferencesManager.getInstance(guide).getData("ifFirstUse", true));

        // The next start goes straight to sign-in.
        run.launch(SlidingMainActivity.class);
        // Only the started intent's class is checked here; the cleared flag is what sends this
        // launch past the guide.
        assertEquals(LoginActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }
}
