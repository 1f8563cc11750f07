/*
 * Covers push handling across three entry points: Firebase's ArmFirebaseMessagingService, Huawei's
 * HMSPushService and HsJobService. Each is fed event JSON built by cameraEvent. Each service is
 * built directly with Robolectric and called once; run.settle lets the notifier finish before
 * posted reads the shadow NotificationManager. The tests check that notifications carry the title
 * and alert, and that nothing is posted on the login screen. They also check that new push tokens
 * are always stored locally, but only the token of the account's chosen service is registered on
 * the stub server, read back through pushDevice.
 */
package com.peldevo.arm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Proxy;
import java.util.List;

import stubserver.AppRun;
import unnamed.ConfigHolder;

/** Pushes delivered by the push services (or a scheduled job) become notifications; new push tokens reach the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessageTest {
    @After
    public void close() {
        AppRun.close();
    }

    /** A camera event of alice's "Front door" camera, as the server pushes it (entity PushInfo). */
    static String cameraEvent(String alert) {
        // The alert is spliced into the JSON without escaping, so callers must pass text with no
        // quotes or backslashes.
        return "{\"msgType\":\"camera\",\"msgAccountId\":\"1\",\"msgLevel\":\"alarming\",\"msgAreaId\":101,"
                + "\"msgAreaName\":\"Home\",\"title\":\"Front door\",\"alert\":\"" + alert + "\",\"sound\":\"default\","
                + "\"msgInfo\":{\"notificationId\":\"1003\",\"isEncryption\":0,\"oemPin\":\"QWERTY\",\"videoInfo\":{"
                + "\"BeginTime\":\"/Date(1765789200000)/\",\"EndTime\":\"/Date(1765789210000)/\",\"AreaId\":101,"
                + "\"OemDeviceId\":\"OBX100000001\",\"DeviceId\":\"1\",\"DeviceLocation\":\"Front door\",\"Channel\":\"1\","
                + "\"Oem\":\"oblatix\",\"CostStatus\":2,\"VideoSource\":[2]}}}";
    }

    static List<Notification> posted(AppRun run) {
        return shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String text(Notification n) {
        // String.valueOf turns a missing text into the string "null", so a missing text fails as a
        // plain mismatch rather than an exception.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aCameraEventFromEitherServicePostsANotification() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        Robolectric.buildService(ArmFirebaseMessagingService.class).create().get().onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("fcm-sender")
                        .addData("custom", cameraEvent("Motion detected at the front door")).build());
        run.settle();
        Robolectric.buildService(HMSPushService.class).create().get().onMessageReceived(
                new com.huawei.hms.push.RemoteMessage.Builder("push").setMessageId("m1")
                        .addData("custom", cameraEvent("Someone is at the front door")).build());
        run.settle();

        List<Notification> posted = posted(run);
        // The list is in posting order: the Firebase notification at index 0 and the Huawei one at
        // index 1.
        assertEquals(2, posted.size());
        // Both services post to the same channel, checked on the first notification.
        assertEquals("AIjia_Id", posted.get(0).getChannelId());
        assertEquals("Front door", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Motion detected at the front door", text(posted.get(0)));
        assertEquals("Someone is at the front door", text(posted.get(1)));
        assertTrue(posted.get(1).contentIntent != null);
    }

    @Test
    public void nothingIsPostedWhileSigningIn() throws Exception {
        AppRun run = AppRun.start();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        // Starting without a session, followAll must end on LoginActivity, so the pushes below
        // arrive while no one is signed in.
        assertTrue(run.followAll() instanceof LoginActivity);

        Robolectric.buildService(ArmFirebaseMessagingService.class).create().get().onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("fcm-sender")
                        .addData("custom", cameraEvent("Motion detected at the front door")).build());
        Robolectric.buildService(HMSPushService.class).create().get().onMessageReceived(
                new com.huawei.hms.push.RemoteMessage.Builder("push").setMessageId("m1")
                        .addData("custom", cameraEvent("Motion detected at the front door")).build());
        run.settle();
        // Neither service may post while signing in, even for a well-formed event.
        assertEquals(0, posted(run).size());
    }

    @Test
    public void aJobHandsItsPayloadToTheNotifier() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        Bundle extras = new Bundle();
        extras.putString("data", cameraEvent("Motion detected at the front door"));
        // The proxy answers only getExtras. Every other call returns null, which throws if the
        // caller's method returns a primitive. The test therefore holds only while onStartJob
        // reads nothing but the extras' "data" string.
        ConfigHolder job = (ConfigHolder) Proxy.newProxyInstance(ConfigHolder.class.getClassLoader(),
                new Class<?>[] {ConfigHolder.class}, (proxy, method, args) -> "getExtras".equals(method.getName()) ? extras : null);

        Robolectric.buildService(HsJobService.class).create().get().onStartJob(job);
        run.settle();
        assertEquals("Motion detected at the front door", text(posted(run).get(0)));
    }

    @Test
    public void aNewTokenGoesToTheServiceTheAccountChose() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        ArmFirebaseMessagingService fcm = Robolectric.buildService(ArmFirebaseMessagingService.class).create().get();
        HMSPushService hms = Robolectric.buildService(HMSPushService.class).create().get();

        fcm.onNewToken("fcm-token-1");
        hms.onNewToken("hms-token-1");
        run.settle();
        // Both tokens are stored in the default preferences, whichever service is chosen.
        assertEquals("fcm-token-1", SharedPreferencesManager.getInstance(run.app).getData("fcm_token", ""));
        assertEquals("hms-token-1", SharedPreferencesManager.getInstance(run.app).getData("hms_token", ""));
        // With no choice saved yet, the Firebase token and the type "fcm" are registered on the
        // server.
        assertEquals("fcm-token-1", pushDevice(run).get("DeviceToken").getAsString());
        assertEquals("fcm", pushDevice(run).get("PushType").getAsString());

        // The account switches to the other push service (push settings).
        SharedPreferencesManager.getInstance(run.app, "1").putData("switch_push_hms_checked", true);
        fcm.onNewToken("fcm-token-2");
        run.settle();
        // Once the Huawei service is chosen, a new Firebase token no longer reaches the server,
        // which keeps the older one.
        assertEquals("fcm-token-1", pushDevice(run).get("DeviceToken").getAsString());
        hms.onNewToken("hms-token-2");
        run.settle();
        assertEquals("hms-token-2", pushDevice(run).get("DeviceToken").getAsString());
        assertEquals("hms", pushDevice(run).get("PushType").getAsString());
        // The new Firebase token is still stored locally even though the server never got it.
        assertEquals("fcm-token-2", SharedPreferencesManager.getInstance(run.app).getData("fcm_token", ""));
    }

    /** The push registration the server keeps for this phone. */
    static JsonObject pushDevice(AppRun run) {
        // The first entry of pushDevices is taken as this phone's registration. If none exists,
        // next throws NoSuchElementException; with more than one, the map's order decides.
        JsonObject devices = run.stub.state.find("users", "LoginName", "alice@example.com").getAsJsonObject("pushDevices");
        return devices.entrySet().iterator().next().getValue().getAsJsonObject();
    }
}
