/*
 * Covers playback of a recorded event opened from the front door camera's tab in the home feed.
 * openNewestFrontDoorEvent opens the main screen, selects tab 1 and finds the EventFragment whose
 * deviceId is "1". It checks that event "1003" heads that fragment's list and taps its row, which
 * starts LocalMediaPlayerActivity. The first test plays the clip, runs the started
 * DownHistoryVideoService by hand, waits for its toast, and then opens the live view. The second
 * test marks the event's CostStatus so that a download goes to the subscription page instead.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.service.DownHistoryVideoService;
import com.peldevo.arm.view.fragment.camera.OblatixRecordPlayerFragment;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.view.fragment.operation.EventFragment;
import com.peldevo.foundation.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubserver.AppRun;

/**
 * An event of the home feed's camera tab opens its recording (LocalMediaPlayerActivity,
 * OblatixRecordPlayerFragment); the clip downloads through DownHistoryVideoService.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackTest {
    /** The seed's newest event of the front door camera: kept on the camera's card, 09:00:00 to 09:00:10. */
    private static final String EVENT = "1003";
    /**
     * Begin time in epoch milliseconds; the expected file name and toast text are built from it
     * with CommonUtils.getStrTime, so they follow that method's format.
     */
    private static final long EVENT_BEGIN = 1765789200000L;

    private AppRun run;

    @Before
    public void signedIn() throws Exception {
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void anEventPlaysItsRecordingAndTheClipDownloadsToAFile() throws Exception {
        LocalMediaPlayerActivity play = openNewestFrontDoorEvent();
        OblatixRecordPlayerFragment player = player(play);
        assertTrue(run.stub.state.requests.contains("GET /Aijia/BusinessAPI/V3.2/APP/GetNotificationHistoryById"));
        // Opening the event needs both the lookup by id and a stream request.
        assertTrue(run.stub.state.requests.contains("GET /api/camera/stream"));
        assertEquals("Front door", player.locationText.getText().toString());
        assertEquals("00:10", player.durationText.getText().toString()); // the event's clip, found on the camera
        // Ten seconds of played time cover the clip's whole 00:10, so the tip shows the
        // end-of-playback text.
        run.play(Duration.ofSeconds(10));
        assertEquals(play.getString(2131755736), player.tipText.getText().toString()); // played to its end

        // The first download asks once; then the download service saves the clip and the user is told.
        run.click(player.downloadButton);
        // Pressing go_download confirms, after which the download service intent is queued on the
        // application.
        MainScreen.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), play.getString(R.string.go_download));
        Intent download = shadowOf(run.app).getNextStartedService();
        assertEquals(DownHistoryVideoService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the test builds it with the
        // queued intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownHistoryVideoService.class, download).create().startCommand(0, 1);
        int before = run.toasts.size();
        // Waits in 5-second steps, at most five rounds or 25 s of played time, until a new toast
        // appears.
        for (int i = 0; i < 5 && run.toasts.size() == before; i++) {
            run.play(Duration.ofSeconds(5));
        }
        // The expected name joins the camera name, the clip number and the formatted begin time
        // under HomeSecurity/AijiaVideos.
        String saved = "Frontdoor_clip1_" + CommonUtils.getStrTime(EVENT_BEGIN) + ".mp4";
        File clip = new File(Environment.getExternalStorageDirectory(), "HomeSecurity/AijiaVideos/" + saved);
        assertTrue(clip.length() > 0);
        // The success string is filled with the formatted time plus the location, and the count
        // "01".
        assertEquals(String.format(play.getString(R.string.app_alarm_email_attachments_success),
                CommonUtils.getStrTime(EVENT_BEGIN) + " Front door", "01"), run.toast());

        // "Live" (the title bar's camera icon) opens the camera's live view.
        run.click(play.findViewById(R.id.iv_right));
        Intent live = run.nextStarted();
        assertEquals(MediaPlayerActivity.class.getName(), live.getComponent().getClassName());
        // The camera travels to the live view as a string in "deviceData" that holds its OEM id.
        assertTrue(live.getStringExtra("deviceData").contains("OBX100000001"));
    }

    @Test
    public void withoutCloudServiceTheDownloadGoesToTheSubscriptionPage() throws Exception {
        // Every stored copy of the event gets CostStatus 3 in its NotificationData, so whichever
        // copy the app reads carries it.
        for (JsonObject e : run.stub.state.findAll("events", "NotificationId", EVENT)) {
            e.getAsJsonObject("NotificationData").addProperty("CostStatus", 3);
        }
        LocalMediaPlayerActivity play = openNewestFrontDoorEvent();
        run.click(player(play).downloadButton);
        // No download service was started.
        assertNull(shadowOf(run.app).getNextStartedService());
        Intent page = run.nextStarted();
        assertEquals(DeviceSubscribeServiceActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("web_url"));
    }

    /** From the home feed: the front door camera's tab, then a tap on its newest event. */
    private LocalMediaPlayerActivity openNewestFrontDoorEvent() {
        HomeFragment home = MainScreen.open(run).homeFragment;
        run.click(home.tabEvents.getTabAt(1)); // "Front door"
        EventFragment events = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The fragment for deviceId "1" holds the front door camera's events; if several
            // match, the last one wins.
            if (f instanceof EventFragment && "1".equals(((EventFragment) f).deviceId)) {
                events = (EventFragment) f;
            }
        }
        assertEquals(EVENT, events.historyAdapter.getData().get(0).getNotificationId());
        run.steadyClock(); // the player's waiting dots never stop, and its event list scrolls itself
        // The event is row 0 of the data, but its view holder comes after the adapter's header
        // rows, hence the header count as its position.
        run.tap(events.recyclerView.findViewHolderForAdapterPosition(events.historyAdapter.getHeaderLayoutCount()).itemView);
        return (LocalMediaPlayerActivity) run.follow();
    }

    private static OblatixRecordPlayerFragment player(FragmentActivity play) {
        return (OblatixRecordPlayerFragment) play.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
