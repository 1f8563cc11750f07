/*
 * Tests a camera's push settings screen: the main switch and the per-category switches, the
 * subscription offer when the camera lacks its service, and the prompt when system notifications
 * are off. config reads the device's PushConfig from server state and pushes looks up one
 * category's IsPush in it, so every assertion checks what the server stored. Where the tests must
 * show that a request was not sent, they note the request log's size before the action and search
 * only the entries logged after it. close runs after each test, so every test gets a fresh AppRun.
 */
package com.peldevo.arm.view.fragment.camera;

import static com.peldevo.arm.view.fragment.camera.CameraScreens.WEEK;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.openSettings;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.CameraScheduleActivity;
import com.peldevo.arm.activity.DeviceSubscribeServiceActivity;
import com.peldevo.arm.widget.OpenNotificationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** A camera's push switch and categories, from its settings (opened from its row in the devices tab). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraScheduleTest {
    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Looks the device up again on each call, so it reflects the server's latest write.
     */
    static JsonObject config(AppRun run) {
        return run.stub.state.find("devices", "OEMDeviceId", "OBX100000001").getAsJsonObject("PushConfig");
    }

    /**
     * Goes through PushCategoryList for the matching PushCategoryId; an id not in the list throws
     * AssertionError, so it fails instead of reading as off.
     */
    static boolean pushes(AppRun run, int categoryId) {
        for (JsonElement e : config(run).getAsJsonArray("PushCategoryList")) {
            if (e.getAsJsonObject().get("PushCategoryId").getAsInt() == categoryId) {
                return e.getAsJsonObject().get("IsPush").getAsBoolean();
            }
        }
        throw new AssertionError("no category " + categoryId);
    }

    @Test
    public void theSwitchAndCategoriesLoadFromAndSaveToTheServer() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        Activity settings = openSettings(run, "OBX100000001");
        run.click(settings.findViewById(R.id.schedule_layout));
        Activity a = run.follow();
        assertTrue(a instanceof CameraScheduleActivity);
        AppRun.screenshot(a, "cam8-push-categories");
        CameraScheduleFragment f = shown(a, CameraScheduleFragment.class);
        assertTrue(f.pushSwitch.isChecked());
        assertEquals(4, f.recyclerView.getAdapter().getItemCount());

        // Vehicles (off) on, then people (on) off.
        run.click(f.recyclerView.getChildAt(2).findViewById(R.id.lay_item_push));
        assertTrue(pushes(run, 3));
        run.click(f.recyclerView.getChildAt(0).findViewById(R.id.lay_item_push));
        assertFalse(pushes(run, 1));

        run.click(f.pushSwitch);
        assertFalse(config(run).get("IsEnable").getAsBoolean());
        // Turning the main switch off and on again changes IsEnable only; each category keeps the
        // value set above.
        run.click(f.pushSwitch);
        assertTrue(config(run).get("IsEnable").getAsBoolean());
        assertFalse(pushes(run, 1));
        assertTrue(pushes(run, 3));

        // Notifications turned off in the system's settings, then back: the screen leaves the camera's setting alone.
        shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Requests logged before this index are ignored by the check below.
        int calls = run.stub.state.requests.size();
        // Running the newest screen through pause, stop, restart and resume has it check
        // notification permission again, as on return from the system settings.
        run.screens.get(run.screens.size() - 1).pause().stop().restart().resume();
        run.settle();
        assertFalse(run.stub.state.requests.subList(calls, run.stub.state.requests.size()).toString().contains("SetIPCPushConfig"));
        assertTrue(config(run).get("IsEnable").getAsBoolean());
    }

    @Test
    public void withoutPushAllowedThePromptShows() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        // A camera without its service: the schedule row offers the subscription instead.
        run.stub.state.find("devices", "OEMDeviceId", "OBX100000001").addProperty("CostStatus", 1);
        Activity settings = openSettings(run, "OBX100000001");
        run.click(settings.findViewById(R.id.schedule_layout));
        assertTrue(run.follow() instanceof DeviceSubscribeServiceActivity);
    }

    @Test
    public void withoutNotificationsTheScreenAsksForThem() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        Activity settings = openSettings(run, "OBX100000001");
        shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Only requests sent after this index are searched for GetIPCPushConfig.
        int calls = run.stub.state.requests.size();
        run.click(settings.findViewById(R.id.schedule_layout));
        Activity a = run.follow();
        CameraScheduleFragment f = shown(a, CameraScheduleFragment.class);
        // The prompt is a child fragment of the schedule fragment, tagged with
        // OpenNotificationDialog's class name.
        assertNotNull(f.getChildFragmentManager().findFragmentByTag(OpenNotificationDialog.class.getName()));
        // Nothing is loaded for it.
        assertFalse(run.stub.state.requests.subList(calls, run.stub.state.requests.size()).toString().contains("GetIPCPushConfig"));
    }
}
