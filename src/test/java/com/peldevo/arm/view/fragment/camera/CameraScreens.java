package com.peldevo.arm.view.fragment.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.AppRun;
import unnamed.SessionManager;

/** The way to a camera's settings screen, and the views the camera tests press. */
class CameraScreens {
    static final long WEEK = 7 * 24 * 3600;

    /**
     * Starts the app signed in (as alice) and opens the settings of a camera of her home as its row in the
     * devices tab does: with the row's camera as "camerainfo".
     */
    static Activity openSettings(AppRun run, String serial) {
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        run.followAll();
        IPCameraBo camera = null;
        for (IPCameraBo c : SessionManager.getInstance().getDefenseStore().getDeviceInfo().getIpcameraBos()) {
            if (serial.equals(c.getOEMDeviceId())) {
                camera = c;
            }
        }
        Intent intent = new Intent(run.app, CameraSettingActivity.class);
        intent.putExtra("camerainfo", BeanParser.getBeanToJson(camera));
        return run.launch(CameraSettingActivity.class, intent);
    }

    /** The fragment of that type shown in the activity's container (the newest one), or null. */
    static <T extends Fragment> T shown(Activity a, Class<T> type) {
        T found = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Lets the app settle until the condition holds (background work on timers), at most seconds long. */
    static boolean await(AppRun run, BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run.settle();
        }
        return condition.getAsBoolean();
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, CharSequence text) {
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
        return d == null || !d.isShowing() ? null : withText(d.getWindow().getDecorView(), text);
    }
}
