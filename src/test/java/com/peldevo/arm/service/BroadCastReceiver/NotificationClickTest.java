/*
 * Follows a camera_video push from delivery to the recording screen. The event JSON reaches
 * ArmFirebaseMessagingService as its "custom" data field. The service fetches the event image from
 * the stub server and posts a notification with a large icon. Sending that notification's content
 * intent while no screen is open starts SplashActivity. The test opens it, follows to
 * MainActivity, and expects the next start to be LocalMediaPlayerActivity with the event in
 * history_item_data. That item uses the keys NotificationId and OEMDeviceId, not the push's
 * notificationId and OemDeviceId, so the event is rewritten on the way.
 */
package com.peldevo.arm.service.BroadCastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peldevo.arm.activity.LocalMediaPlayerActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.service.ArmFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** A tap on a camera-event notification starts the app and opens that event's recording. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationClickTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void tappingACameraVideoNotificationOpensItsRecording() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // imgCompressURL is built from the stub server's URL so the image download lands in its
        // request log and can be checked below.
        String event = "{\"msgType\":\"camera_video\",\"msgAccountId\":\"1\",\"msgLevel\":\"alarming\",\"msgAreaId\":101,"
                + "\"msgAreaName\":\"Home\",\"title\":\"Garden\",\"alert\":\"A person was seen in the garden\","
                + "\"msgInfo\":{\"imageUrl\":\"/files/event-1004.png\",\"imgCompressURL\":\"" + run.stub.url() + "/files/event-1004.png\","
                + "\"notificationId\":\"1004\",\"isEncryption\":0,\"oemPin\":\"ASDFGH\",\"videoInfo\":{"
                + "\"BeginTime\":\"/Date(1765792800000)/\",\"EndTime\":\"/Date(1765792818000)/\",\"AreaId\":101,"
                + "\"OemDeviceId\":\"OBX100000002\",\"DeviceId\":\"2\",\"DeviceLocation\":\"Garden\",\"Channel\":\"1\","
                + "\"Oem\":\"oblatix\",\"CostStatus\":2,\"VideoSource\":[1]}}}";
        Robolectric.buildService(ArmFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("fcm-sender").addData("custom", event).build());
        run.settle();
        assertTrue(run.stub.state.requests.contains("GET /files/event-1004.png"));
        Notification posted = shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The large icon is accepted either as an extra or through getLargeIcon, the two places a
        // Notification can expose it.
        assertTrue(posted.extras.containsKey(Notification.EXTRA_LARGE_ICON) || posted.getLargeIcon() != null);

        // send fires the PendingIntent the same way a tap on the notification would.
        posted.contentIntent.send();
        run.settle();
        // The app was not on screen: the receiver starts it from its launcher screen, which passes the event on.
        Intent launch = run.nextStarted();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        run.open(launch);
        assertTrue(run.follow() instanceof MainActivity);

        // MainActivity, once open, starts the player itself, so this is the start after the
        // splash-to-main hop.
        Intent recording = run.nextStarted();
        assertEquals(LocalMediaPlayerActivity.class.getName(), recording.getComponent().getClassName());
        String item = recording.getStringExtra("history_item_data");
        // The item is passed as the failure message, so a mismatch shows the whole JSON.
        assertTrue(item, item.contains("\"NotificationId\":\"1004\"") && item.contains("\"OEMDeviceId\":\"OBX100000002\""));
    }
}
