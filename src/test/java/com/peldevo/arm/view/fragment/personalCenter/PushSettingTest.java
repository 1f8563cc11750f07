/*
 * Simulates a phone branded HUAWEI that also reports Google Play services, with notifications
 * turned off, and checks what the push settings screen shows. It then picks HMS in the service
 * chooser and checks that a token is saved in shared preferences and registered under the user's
 * pushDevices on the stub. Settings opened again must show that a service is now chosen. The
 * nested shadow replaces GoogleApiAvailabilityLight for the whole class through @Config.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.PushServiceChooseActivity;
import com.peldevo.arm.activity.PushSettingActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import stubserver.AppRun;

/** Push settings from the "mine" tab on a Huawei phone that also has Google Play services. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = PushSettingTest.PlayServicesPresent.class)
public class PushSettingTest {
    /** The phone has Google Play services (Robolectric's phone has none). */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServicesPresent {
        /**
         * Robolectric runs this in place of the real method for every caller, so availability
         * checks always report SUCCESS.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void choosingTheOtherPushServiceUploadsItsToken() throws Exception {
        // Set before AppRun starts, so the brand is in place before any app code runs.
        ShadowBuild.setBrand("HUAWEI");
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // With notifications disabled, the notifications item reads no_open.
        shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        main.selectTab(3);
        run.settle();

        run.click(main.mineFragment.civPushSet);
        Activity settings = run.follow();
        assertTrue(settings instanceof PushSettingActivity);
        CommonItemView notifications = settings.findViewById(R.id.civ_push);
        CommonItemView service = settings.findViewById(R.id.civ_push_type);
        assertEquals(settings.getString(R.string.no_open), notifications.getTvContent().getText().toString());
        // No push service is chosen yet, so the service item shows the set_push_type prompt.
        assertEquals(settings.getString(R.string.set_push_type), service.getTvContent().getText().toString());

        run.click(service);
        Activity choose = run.follow();
        assertTrue(choose instanceof PushServiceChooseActivity);
        RecyclerView rows = choose.findViewById(R.id.rv_push_item);
        // This phone offers two services; the first row is HMS, and tapping it selects it.
        assertEquals(2, rows.getChildCount());
        assertEquals(choose.getString(R.string.push_service_hms), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_push_type)).getText().toString());
        run.tap(rows.getChildAt(0));

        // The empty default means a missing token reads as "" and fails the next assertion.
        String token = (String) SharedPreferencesManager.getInstance(choose).getData("hms_token", "");
        assertFalse(token.isEmpty());
        JsonObject devices = run.stub.state.find("users", "LoginName", "alice@example.com").getAsJsonObject("pushDevices");
        // Takes the first entry of pushDevices, so this assumes the user has exactly one
        // registered device; its key is not checked.
        JsonObject device = devices.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("hms", device.get("PushType").getAsString());
        // The uploaded token must equal the one saved on the phone.
        assertEquals(token, device.get("DeviceToken").getAsString());

        // Settling after finish lets the chooser close before the settings screen is launched
        // again.
        choose.finish();
        run.settle();
        // A new PushSettingActivity reads the stored choice and labels the service item
        // set_push_type1.
        run.launch(PushSettingActivity.class);
        Activity again = run.current();
        assertEquals(again.getString(R.string.set_push_type1),
                ((CommonItemView) again.findViewById(R.id.civ_push_type)).getTvContent().getText().toString());
    }
}
