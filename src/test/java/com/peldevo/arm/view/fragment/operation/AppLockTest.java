/*
 * Exercises the gesture lock on SlidingMainActivity. A pattern is drawn twice in the security
 * centre to set it, and each new launch of the main activity then opens on VerifyFragment, where
 * the pattern must be drawn again. draw feeds synthetic touch events to the pattern pad and
 * settles the run, so fragment changes and toasts are in place before the next assertion.
 * SessionManager is a process-wide singleton, read directly to see which lock and sign-in flags
 * were stored.
 */
package com.peldevo.arm.view.fragment.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.LockPatternView;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.view.fragment.more.SecurityCenterFragment;
import com.peldevo.arm.view.fragment.more.SettingGestureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import unnamed.SessionManager;

/** App lock: a gesture pattern set in the security centre guards the older main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLockTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600, "login_name", "alice@example.com");
        run.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        AppRun.close();
    }

    /** Draws a pattern with a finger, cell by cell (row * 3 + column). */
    private void draw(LockPatternView pad, int... cells) {
        // Every event carries the same down time and event time.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n is column n % 3 and row n / 3; cell 5 is column 2, row 1, so 0, 1, 2, 5 runs
            // along the top row and then down to the middle right.
            float x = pad.centerX(cells[i] % 3), y = pad.centerY(cells[i] / 3);
            // The first cell starts the touch with ACTION_DOWN and each later cell extends it with
            // ACTION_MOVE, so all cells form one stroke.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The finger lifts on the last cell; a one-cell pattern gets DOWN then UP at the same
            // point.
            if (i == cells.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        run.settle();
    }

    private SlidingMainActivity openMain() {
        // Each call creates a new activity instance; once a pattern is set, that instance opens on
        // VerifyFragment.
        return run.launch(SlidingMainActivity.class, new Intent(run.app, SlidingMainActivity.class));
    }

    private VerifyFragment verifyScreen(SlidingMainActivity main) {
        // The current fragment's string form is the failure message, showing which fragment
        // appeared instead.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof VerifyFragment);
        return (VerifyFragment) main.getCurrentFragment();
    }

    @Test
    public void aGesturePatternLocksTheAppAndFiveWrongTriesSignOut() throws Exception {
        SlidingMainActivity main = openMain();
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_history_tip));
        SecurityCenterFragment security = (SecurityCenterFragment) main.getCurrentFragment();
        run.click(security.gestureSwitch);
        SettingGestureFragment setting = (SettingGestureFragment) main.getCurrentFragment();
        AppRun.screenshot(main, "applock-set-pattern");
        // The second drawing confirms the first; after it, the screen goes back to the security
        // centre.
        draw(setting.patternView, 0, 1, 2, 5);
        draw(setting.patternView, 0, 1, 2, 5);
        assertTrue(main.getCurrentFragment() instanceof SecurityCenterFragment);
        assertTrue(SessionManager.getInstance().isGestureSwitchOn());
        assertTrue(security.gestureSwitch.isChecked());

        // The app opened again asks for the pattern: a wrong one is refused, the right one lets the user in.
        main = openMain();
        VerifyFragment verify = verifyScreen(main);
        AppRun.screenshot(main, "applock-verify");
        draw(verify.patternView, 0, 3, 6, 7);
        // After one wrong pattern, the toast joins for_safety, the number 4 and operation_times,
        // so five tries are allowed.
        assertEquals(main.getString(R.string.for_safety) + 4 + main.getString(R.string.operation_times), run.toast());
        assertTrue(main.getCurrentFragment() instanceof VerifyFragment);
        draw(verify.patternView, 0, 1, 2, 5);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        // Five wrong tries offer only signing out, which ends the session and the lock.
        main = openMain();
        verify = verifyScreen(main);
        // Five wrong drawings use up every try; 8, 7, 6, 3 runs along the bottom row right to left
        // and then up to the middle left.
        for (int i = 0; i < 5; i++) {
            draw(verify.patternView, 8, 7, 6, 3);
        }
        assertTrue(verify.logoutDialog.isShowing());
        run.click(verify.logoutDialog.positiveButton);
        // Confirming the dialog opens the login screen and clears both the authorization and the
        // gesture flag.
        assertEquals(LoginActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        assertFalse(SessionManager.getInstance().hasAuthorization());
        assertFalse(SessionManager.getInstance().isGestureSwitchOn());
    }

    @Test
    public void withoutFingerprintHardwareTheFingerprintLockSaysSo() throws Exception {
        SlidingMainActivity main = openMain();
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_history_tip));
        SecurityCenterFragment security = (SecurityCenterFragment) main.getCurrentFragment();
        run.click(security.fingerprintSwitch);
        // Robolectric's phone has no fingerprint hardware, so turning the switch on is refused
        // with this toast and the switch stays off.
        assertEquals(main.getString(R.string.fingerprint_not_support), run.toast());
        assertFalse(security.fingerprintSwitch.isChecked());
        assertFalse(SessionManager.getInstance().isFingerprintSwitchOn());

        // A fingerprint lock kept from before: the verify screen asks for the finger and says there is no sensor.
        SessionManager.getInstance().setFingerprintSwitch(true);
        // The fingerprint flag was written straight into SessionManager, skipping the refused
        // switch, so this launch starts with a fingerprint lock on.
        main = openMain();
        VerifyFragment verify = verifyScreen(main);
        assertTrue(verify.fingerprintLayout.isShown());
        // The hardware message is searched among every toast shown, not only the last one.
        assertTrue(run.toasts.contains(main.getString(R.string.have_not_fingerprint_hardware)));
    }
}
