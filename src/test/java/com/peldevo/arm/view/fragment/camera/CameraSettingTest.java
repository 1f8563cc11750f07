/*
 * Tests a camera's settings screen against the device's entry in server state: the values it
 * shows, the sound and alarm switches, the PIR sensitivity dialog, renaming, deleting with a
 * confirmation, and an offline camera. Each test signs in, may change the device or the account's
 * preferences before opening the screen, then clicks through it. After each step it checks both
 * what the screen shows and what the server stored. Where a test must show that a request was not
 * sent, only the request log written after a noted size is searched.
 */
package com.peldevo.arm.view.fragment.camera;

import static com.peldevo.arm.view.fragment.camera.CameraScreens.WEEK;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.dialogButton;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.SetDeviceLocalNameActivity;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** A camera's settings, from its row in the devices tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraSettingTest {
    /**
     * Closes the run after each test so the next test starts fresh.
     */
    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Casts the view to TextView; an id missing from the layout makes getText throw
     * NullPointerException.
     */
    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void theScreenShowsAndChangesWhatTheServerHolds() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        JsonObject camera = run.stub.state.find("devices", "OEMDeviceId", "OBX100000001");
        // Set before the screen opens, so the screen loads it; the loading_icon check below
        // depends on this value.
        camera.addProperty("ChargeStatus", "1");
        Activity a = openSettings(run, "OBX100000001");
        AppRun.screenshot(a, "cam8-camera-settings");
        assertEquals("Elm-Home", text(a, R.id.wifi_text));
        assertEquals(a.getString(R.string.sensitivity_medium), text(a, R.id.sensitivity_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_icon).getVisibility());
        // The light's state comes from the camera cloud, at the address the app's setting names.
        assertTrue(run.stub.state.requests.contains("POST /api/lapp/device/light/switch/status"));
        CompoundButton sound = a.findViewById(R.id.sound_switch);
        CompoundButton alarm = a.findViewById(R.id.mode_switch);
        assertTrue(sound.isChecked());
        assertTrue(alarm.isChecked());

        // Each switch saves when clicked: turning sound off writes MicStatus 0, and the alarm
        // click writes alarmSoundMode 2.
        run.click(sound);
        assertEquals(0, camera.get("MicStatus").getAsInt());
        run.click(alarm);
        assertEquals(2, camera.get("alarmSoundMode").getAsInt());

        run.click(a.findViewById(R.id.pir_layout));
        // The PIR dialog is a child of the activity's first fragment and is found by its tag
        // "pir".
        DialogFragment pir = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("pir");
        AppRun.screenshot(pir.requireActivity(), "cam8-pir-dialog");
        // Each choice saves at once: cb_status03 writes "high" and cb_status01 writes "low", and
        // the settings row's text follows.
        run.click(pir.getDialog().findViewById(R.id.cb_status03));
        assertEquals("high", camera.get("PIRStatus").getAsString());
        assertEquals(a.getString(R.string.sensitivity_high), text(a, R.id.sensitivity_text));
        run.click(pir.getDialog().findViewById(R.id.cb_status01));
        assertEquals("low", camera.get("PIRStatus").getAsString());
        run.click(pir.getDialog().findViewById(R.id.tv_close));

        run.click(a.findViewById(R.id.name_layout));
        Activity rename = run.follow();
        assertTrue(rename instanceof SetDeviceLocalNameActivity);
        ((EditText) rename.findViewById(R.id.et_location)).setText("Porch");
        run.click(rename.findViewById(R.id.tv_next));
        assertEquals("Porch", camera.get("DeviceName").getAsString());
        // After the save the rename screen is gone, and the settings screen is current again with
        // the new name shown.
        assertEquals(a, run.current());
        assertEquals("Porch", text(a, R.id.camera_location_text));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheCamera() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        // The delete button shows when the account's debug switch is on.
        String accountId = run.stub.state.find("users", "LoginName", "alice@example.com").get("AccountId").getAsString();
        // Written before openSettings so the screen reads it when it opens and shows
        // delete_button.
        SharedPreferencesManager.getInstance(run.app, accountId).putData("switch_del_device", true);
        Activity a = openSettings(run, "OBX100000001");

        run.click(a.findViewById(R.id.delete_button));
        // Cancel keeps the device on the server and the screen open.
        run.click(dialogButton(a.getString(R.string.cancel)));
        assertNotNull(run.stub.state.find("devices", "OEMDeviceId", "OBX100000001"));
        assertFalse(a.isFinishing());

        run.click(a.findViewById(R.id.delete_button));
        run.click(dialogButton(a.getString(R.string.ok)));
        assertNull(run.stub.state.find("devices", "OEMDeviceId", "OBX100000001"));
        // The delete removes the device entry but keeps the catalog entry for the same serial.
        assertNotNull(run.stub.state.find("catalog", "OEMDeviceId", "OBX100000001"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOfflineCamerasSwitchesFallBack() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        // This test expects OBX100000002 to show as offline, with both switches off and disabled.
        Activity a = openSettings(run, "OBX100000002");
        AppRun.screenshot(a, "cam8-camera-settings-offline");
        CompoundButton sound = a.findViewById(R.id.sound_switch);
        CompoundButton alarm = a.findViewById(R.id.mode_switch);
        assertFalse(sound.isChecked() || alarm.isChecked());
        assertFalse(sound.isEnabled() || alarm.isEnabled());
        // Only requests sent after this index are searched below.
        int calls = run.stub.state.requests.size();
        run.click(sound);
        run.click(alarm);
        assertFalse(sound.isChecked() || alarm.isChecked());
        String sent = run.stub.state.requests.subList(calls, run.stub.state.requests.size()).toString();
        // If the assertion fails, its message lists the requests that were sent.
        assertFalse(sent, sent.contains("SetMircStatus") || sent.contains("SetDeviceSoundAlarmMode"));
        assertEquals(a.getString(R.string.status_unknown), text(a, R.id.camera_status_text));
    }
}
