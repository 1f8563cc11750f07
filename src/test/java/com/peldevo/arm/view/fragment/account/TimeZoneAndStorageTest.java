/*
 * Drives the settings of SlidingMainActivity: it opens the side pane and the setting fragment,
 * then the time-zone and storage-mode lists, saving a screenshot at each step under native
 * graphics. The time-zone choice is checked in the app's shared preferences under a key ending in
 * the login name. The storage mode is checked both on the stub's user record and on the session's
 * account object.
 */
package com.peldevo.arm.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import unnamed.SessionManager;

/** The older main screen's settings keep the chosen time zone on the phone and the storage mode on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeZoneAndStorageTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theTimeZoneChoiceIsKeptAndTheStorageModeIsSavedOnTheServer() throws Exception {
        // The extra pair is passed to startSignedIn with the address; the time-zone preference key
        // checked below ends in that same address.
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600, "login_name", "alice@example.com");
        run.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SlidingMainActivity main = run.launch(SlidingMainActivity.class, new Intent(run.app, SlidingMainActivity.class));
        // The home tab's first-run hint covers the screen until it is tapped away.
        run.tap(main.findViewById(R.id.main_content));
        // The setting entry sits in the side pane, so the pane is opened before tv_setting is
        // clicked; getCurrentFragment then returns the fragment it shows.
        main.slidingPaneLayout.openPane();
        run.click(main.findViewById(R.id.tv_setting));
        SettingFragment setting = (SettingFragment) main.getCurrentFragment();
        AppRun.screenshot(main, "setting");

        run.tap(setting.rlTimezone);
        DeviceTimeZoneFragment timeZone = (DeviceTimeZoneFragment) main.getCurrentFragment();
        // Row index 1 of the time-zone list stores "timezone_phone" and sets refresh_event_history
        // to true.
        run.tap(timeZone.recyclerView.getChildAt(1));
        AppRun.screenshot(main, "setting-time-zone");
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(main);
        assertEquals("timezone_phone", prefs.getData("device_timezone_config" + "alice@example.com", ""));
        assertEquals(true, prefs.getData("refresh_event_history", false));
        // goBack and settle return to the settings page that holds rl_device_manage_mode.
        main.goBack();
        run.settle();

        // The mode reads Auto before the change, so the Cloud value afterwards comes from tapping
        // row 0.
        assertEquals("Auto", run.stub.state.find("users", "LoginName", "alice@example.com").get("StorageMode").getAsString());
        run.tap(main.findViewById(R.id.rl_device_manage_mode));
        StorageModeFragment storage = (StorageModeFragment) main.getCurrentFragment();
        RecyclerView rows = storage.recyclerView;
        // Row 0 writes Cloud to the stub without a settle, updates the session's account, and
        // shows iv_selected on that row.
        run.tap(rows.getChildAt(0));
        AppRun.screenshot(main, "setting-storage-mode");
        assertEquals("Cloud", run.stub.state.find("users", "LoginName", "alice@example.com").get("StorageMode").getAsString());
        assertEquals("Cloud", SessionManager.getInstance().getAccountBo().getStorageMode());
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_selected).isShown());
    }
}
