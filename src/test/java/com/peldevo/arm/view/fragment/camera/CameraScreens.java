/*
 * Shared helpers for the camera tests: the route from the main screen to a camera's settings,
 * lookup of the visible fragment of a type, waiting on a condition, and finding a shown view or
 * dialog button by its text. openSettings and await rely on AppRun.settle to run the app's pending
 * work between checks. withText walks a view tree depth first, and dialogButton applies it to the
 * newest dialog that Robolectric recorded.
 */
package com.peldevo.arm.view.fragment.camera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;
import com.peldevo.business.module.bo.IPCameraBo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppRun;

/** The way to a camera's settings screen, and the views the camera tests press. */
class CameraScreens {
    /**
     * A week counted in seconds, 7 × 24 × 3600 = 604800, passed as the second argument of
     * AppRun.startSignedIn.
     */
    static final long WEEK = 7 * 24 * 3600;

    /**
     * Starts the app signed in (as alice), opens the devices tab of the main screen and taps the camera's row,
     * which opens its settings.
     */
    static Activity openSettings(AppRun run, String serial) {
        // Tab 2 is the devices tab, whose rv_camera list holds IPCameraBo rows.
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 2);
        RecyclerView rows = main.findViewById(R.id.rv_camera);
        List<?> cameras = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // When no row has the serial, nothing is tapped and follow or the assertion below fails;
        // scrolling and settling first lets the row be laid out, so
        // findViewHolderForAdapterPosition finds it.
        for (int i = 0; i < cameras.size(); i++) {
            if (serial.equals(((IPCameraBo) cameras.get(i)).getOEMDeviceId())) {
                rows.scrollToPosition(i);
                run.settle();
                // The camera's name heads its row (the row may be taller than the part on screen).
                run.tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cameraName));
            }
        }
        Activity settings = run.follow();
        assertTrue(settings instanceof CameraSettingActivity);
        return settings;
    }

    /** The fragment of that type shown in the activity's container (the newest one), or null. */
    static <T extends Fragment> T shown(Activity a, Class<T> type) {
        T found = null;
        // Goes through every fragment and keeps the last visible match, so a hidden fragment of
        // the same type is never returned.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Lets the app settle until the condition holds (background work on timers), at most seconds long. */
    static boolean await(AppRun run, BooleanSupplier condition, int seconds) {
        // seconds * 1000L is computed as a long, so large waits do not overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run.settle();
        }
        // The condition is checked once more after the loop, so it returns false only when the
        // time is up and the condition still fails; callers assert on the result.
        return condition.getAsBoolean();
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, CharSequence text) {
        // A match must be a shown TextView whose text equals text exactly; children are searched
        // in order, so the first match depth first wins.
        if (root instanceof TextView && root.isShown() && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button of the latest dialog that reads text. */
    static View dialogButton(CharSequence text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the newest one is closed; only the newest
        // dialog is searched.
        return d == null || !d.isShowing() ? null : withText(d.getWindow().getDecorView(), text);
    }
}
