/*
 * Writes one log line to a file, then sets up the floating log panel on a Robolectric activity and
 * checks the whole path. The icon appears with a real width. A tap on its image opens the log list
 * holding the line. The close button removes the list, and closing the panel removes the icon. The
 * main looper is idled after each step so that posted work runs before the checks.
 */
package com.galrivio.logcontrolpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galrivio.logcontrolpanel.logutils.core.DokitViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import unnamed.AppLogger;
import unnamed.ScreenUtils;

/** The log panel switch shows the floating icon over the activity; tapping it opens the log list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogPanelTest {

    @Test
    public void iconShowsOverTheActivityAndOpensTheLogList() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        ScreenUtils.setDensity(dm.density, dm.scaledDensity);
        AppLogger.builder().setLogPath(new File(app.getFilesDir(), "log").getPath());
        AppLogger.builder().setSaveFile(true);
        // Logging is switched to file output under files/log before this line is written, so the
        // list opened later must contain it.
        AppLogger.info("camera list refreshed", 3);

        DokitViewManager.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DokitViewManager.getInstance().openLogPanel(true);
        shadowOf(Looper.getMainLooper()).idle();

        View icon = activity.findViewById(R.id.float_icon_id);
        assertNotNull(icon);
        assertTrue(icon.isShown());
        assertTrue(icon.getLayoutParams().width > 0);
        // The log list does not exist until the icon is tapped.
        assertNull(activity.findViewById(R.id.dk_log_content));

        View image = icon.findViewById(R.id.iv_capture);
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make a tap on the icon's image.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        TextView log = activity.findViewById(R.id.dk_log_content);
        assertNotNull(log);
        assertTrue(log.isShown());
        // The message and the number appear joined by a space.
        assertTrue(log.getText().toString().contains("camera list refreshed 3"));

        activity.findViewById(R.id.dk_log_close).performClick();
        // Closing removes the list view entirely rather than only hiding it.
        assertNull(activity.findViewById(R.id.dk_log_content));

        DokitViewManager.getInstance().closeLogPanel(true);
        // Closing the panel removes the icon from the activity.
        assertNull(activity.findViewById(R.id.float_icon_id));
    }
}
