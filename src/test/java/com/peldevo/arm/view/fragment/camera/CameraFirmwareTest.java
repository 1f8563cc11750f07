/*
 * Drives a camera's firmware page and its setup screens in Robolectric, then checks each effect in
 * the server state held by AppRun and on screen. openFirmware is the shared entry: it opens the
 * settings of camera OBX100000001, checks that its firmware row reports a new version, clicks the
 * row and expects SerMsgActivity. The update test settles the app until the screen starts
 * UpdateFirmWareService, runs that service by hand, then waits for its notification, its server
 * log and the new version. The setup test changes the camera's ConnectionState in server state to
 * reach both time zone outcomes, then formats the SD card. close runs after every test, so each
 * test builds its own AppRun.
 */
package com.peldevo.arm.view.fragment.camera;

import static com.peldevo.arm.view.fragment.camera.CameraScreens.WEEK;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.await;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.dialogButton;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.openSettings;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.InitDeviceActivity;
import com.peldevo.arm.activity.InitSettingActivity;
import com.peldevo.arm.activity.SerMsgActivity;
import com.peldevo.arm.service.UpdateFirmWareService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** A camera's firmware update, initial setup and SD-card format, from its settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraFirmwareTest {
    /**
     * Runs after every test, pass or fail, so no test sees another test's AppRun.
     */
    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Casts the view to TextView, so id must name one; an id not in the layout makes getText throw
     * NullPointerException.
     */
    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /**
     * Asserts that the settings row already reads the new-version text before clicking it, so both
     * tests start from a camera with an update waiting; returns the activity that the click
     * opened.
     */
    static Activity openFirmware(AppRun run) throws Exception {
        Activity settings = openSettings(run, "OBX100000001");
        assertEquals(settings.getString(R.string.firmware_new_version), text(settings, R.id.firmware_status_text));
        run.click(settings.findViewById(R.id.firmware_layout));
        Activity a = run.follow();
        assertTrue(a instanceof SerMsgActivity);
        return a;
    }

    @Test
    public void anUpdateRunsUntilTheCameraReportsDone() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        JsonObject camera = run.stub.state.find("devices", "OEMDeviceId", "OBX100000001");
        Activity a = openFirmware(run);
        AppRun.screenshot(a, "cam8-firmware");
        assertEquals(View.VISIBLE, a.findViewById(R.id.haveNewVersion).getVisibility());
        assertEquals("V5.3.2 build 220301", text(a, R.id.lastVersionTv));

        run.click(a.findViewById(R.id.toUpdate));
        // The screen starts the update service once the camera reports the update under way.
        Intent started = null;
        // Twenty seconds of wall-clock time at most; getNextStartedService removes and returns the
        // oldest recorded start, so the loop ends at the first started service or stays null.
        long end = System.currentTimeMillis() + 20_000;
        while (started == null && System.currentTimeMillis() < end) {
            run.settle();
            started = shadowOf(run.app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(UpdateFirmWareService.class.getName(), started.getComponent().getClassName());
        // Robolectric records startService but does not run the service; building it from the
        // captured intent and calling create before startCommand runs it in the test, in lifecycle
        // order.
        Robolectric.buildService(UpdateFirmWareService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service reports its result only through a notification, so up to 60 seconds of
        // settling are allowed before the list is read.
        assertTrue(await(run, () -> !shadowOf(notifications).getAllNotifications().isEmpty(), 60));
        // Takes the first notification posted; its text must be the success message formatted with
        // the camera's name.
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(String.format(a.getString(R.string.device_firm_update_success_v), "Front door"),
                String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The success log reaching the server shows that the service reported the result as well
        // as showing it.
        assertTrue(await(run, () -> run.stub.state.list("firmwareLogs").size() == 1, 10));
        JsonObject log = run.stub.state.list("firmwareLogs").get(0).getAsJsonObject();
        assertEquals("firmWare update success", log.get("logInfo").getAsString());
        // camera was looked up before the update, so this reads the entry the update has changed.
        assertEquals("V5.3.2 build 220301", camera.get("DeviceVersion").getAsString());
        assertTrue(await(run, () -> a.getString(R.string.firmware_latest).equals(text(a, R.id.updateStatusTv)), 10));
        AppRun.screenshot(a, "cam8-firmware-done");
    }

    @Test
    public void initialSetupSyncsTheTimeZoneAndFormatsTheCard() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        JsonObject camera = run.stub.state.find("devices", "OEMDeviceId", "OBX100000001");
        Activity firmware = openFirmware(run);
        run.click(firmware.findViewById(R.id.rl_init_device_config));
        Activity setup = run.follow();
        assertTrue(setup instanceof InitSettingActivity);
        AppRun.screenshot(setup, "cam8-initial-setup");

        // A camera that went offline cannot take the time zone.
        camera.addProperty("ConnectionState", "offline");
        run.click(setup.findViewById(R.id.sync_timezone_layout));
        assertEquals(setup.getString(R.string.sync_timezone_failure), run.toast());
        // A failed sync writes no time zone to the camera.
        assertNull(camera.get("timeZone"));
        camera.addProperty("ConnectionState", "online");
        run.click(setup.findViewById(R.id.sync_timezone_layout));
        // The expected value is the TimeZoneID under area 101's TimeZoneInfo; the camera's
        // timeZone must equal that element.
        JsonElement zone = run.stub.state.find("areas", "AreaId", 101).getAsJsonObject("TimeZoneInfo").get("TimeZoneID");
        assertEquals(zone, camera.get("timeZone"));
        assertEquals(setup.getString(R.string.sync_timezone_success), run.toast());

        run.click(setup.findViewById(R.id.init_device_layout));
        Activity format = run.follow();
        assertTrue(format instanceof InitDeviceActivity);
        run.click(format.findViewById(R.id.tv_next_step));
        // The next-step button only asks; formatting starts from the dialog button that reads the
        // format text.
        run.click(dialogButton(format.getString(R.string.format_sd_card)));
        assertEquals(format.getString(R.string.formatting), text(format, R.id.tv_next_step));
        View tips = format.findViewById(R.id.rl_toast);
        // withText matches only shown views, so a hidden tip in rl_toast does not count as
        // success.
        assertTrue(await(run, () -> withText(tips, format.getString(R.string.format_success)) != null, 20));
        AppRun.screenshot(format, "cam8-format-done");
        assertEquals(format.getString(R.string.format_sd_card), text(format, R.id.tv_next_step));
    }
}
