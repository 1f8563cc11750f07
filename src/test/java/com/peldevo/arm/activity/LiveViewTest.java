/*
 * Exercises the live view of a camera opened from its card in the home feed. Each test signs in
 * through AppRun, and openCamera brings up the main screen once through MainScreen.open.
 * openCamera then scrolls the HomeCameraFragment list to the card with the wanted OEMDeviceId and
 * taps its icon. Assertions read the player fragment's fields, the LocalInfo sound flag, and the
 * stub server's recorded requests and device JSON. Tests also edit that JSON beforehand to put a
 * camera into a given state.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.voice.TalkDialog;
import com.peldevo.arm.view.fragment.camera.OblatixMediaPlayerFragment;
import com.peldevo.arm.view.fragment.homePage.HomeCameraFragment;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubserver.AppRun;
import unnamed.Md5Util;

/**
 * A camera card of the home feed opens its live view (MediaPlayerActivity, OblatixMediaPlayerFragment),
 * which plays through the camera's stand-in SDK.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveViewTest {
    /**
     * Built in signedIn for each test and used by the helpers; AppRun.close in close ends it.
     */
    private AppRun run;

    @Before
    public void signedIn() throws Exception {
        // The lifetime is in seconds: 7 * 24 * 3600 = 604800, a week, well beyond the one-day
        // refresh window that SessionTest exercises.
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void aCameraCardPlaysLiveWithSoundQualitySirenAndLeavesASnapshot() throws Exception {
        MediaPlayerActivity live = openCamera("OBX100000001");
        OblatixMediaPlayerFragment player = player(live);
        assertTrue(run.stub.state.requests.contains("GET /api/camera/stream"));
        // The stream request, playState 1 and the hidden cover together show that playback began.
        assertEquals(1, player.playState);
        assertEquals(View.GONE, player.coverImage.getVisibility());

        // Sound: on once playing; the button switches it off and on again.
        assertTrue(LocalInfo.getInstance().isSoundOpen());
        run.click(player.soundButton);
        assertFalse(LocalInfo.getInstance().isSoundOpen());
        run.click(player.soundButton);
        assertTrue(LocalInfo.getInstance().isSoundOpen());

        // Quality: SD, then HD again; the camera sends its picture at that size.
        run.click(player.qualityButton);
        // press searches the newest window, the quality popup, for the text of that string
        // resource and clicks it; false, meaning no such text, fails the assertion.
        assertTrue(MainScreen.press(popup(), live.getString(2131755723)));
        // settle lets the quality change reach the player before videoLevel is read.
        run.settle();
        assertEquals(1, player.videoLevel);
        // A captured frame 854 wide here and 1920 wide after the second choice shows the stream
        // itself changed size, not only the field.
        assertEquals(854, player.playerModule.capturePicture().getWidth());
        run.click(player.qualityButton);
        assertTrue(MainScreen.press(popup(), live.getString(2131755722)));
        run.settle();
        assertEquals(3, player.videoLevel);
        assertEquals(1920, player.playerModule.capturePicture().getWidth());

        // Siren: asks, then sounds on the camera; a second press within the minute switches it off unasked.
        JsonObject camera = run.stub.state.find("devices", "OEMDeviceId", "OBX100000001");
        run.click(player.sirenLayout);
        // The first press opens a confirmation dialog, whose button labelled by that string
        // resource is pressed to go ahead.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(MainScreen.press(ask.getWindow().getDecorView(), live.getString(2131755391)));
        run.settle();
        assertTrue(camera.get("siren").getAsBoolean());
        run.click(player.sirenLayout);
        // The latest dialog is still the first one, so the second press asked nothing.
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertFalse(camera.get("siren").getAsBoolean());

        // Leaving keeps the last picture as the camera's cover, under the name its card loads it by.
        SharedPreferencesManager devicePrefs = player.devicePrefs;
        String accountKey = player.accountKey;
        run.click(live.findViewById(R.id.iv_left));
        assertTrue(live.isDestroyed());
        // The capture time stored under the device id plus "capture" defaults to 0L when absent,
        // so a positive value shows a snapshot was saved.
        long captured = (Long) devicePrefs.getData("OBX100000001capture", 0L);
        assertTrue(captured > 0);
        // The cover is looked up by the md5 of account key, device id, "refresh_pic_cat" and
        // capture time joined in that order.
        assertNotNull(Md5Util.covers.get(Md5Util.md5(accountKey + "OBX100000001refresh_pic_cat" + captured)));
    }

    @Test
    public void anOfflineCameraDoesNotPlayAndALapsedOneGoesToTheSubscriptionPage() throws Exception {
        // The first camera's record gets CostStatus 3 before the feed loads, and the second half
        // of the test shows what that does.
        run.stub.state.find("devices", "OEMDeviceId", "OBX100000001").addProperty("CostStatus", 3);
        MediaPlayerActivity live = openCamera("OBX100000002"); // the seed's offline camera
        // No stream request was made at all for the offline camera.
        assertFalse(run.stub.state.requests.contains("GET /api/camera/stream"));
        assertTrue(player(live).playState != 1);
        run.click(live.findViewById(R.id.iv_left));

        // A camera whose subscription lapsed still plays, but talk, record and siren open the subscription page.
        live = openCamera("OBX100000001");
        OblatixMediaPlayerFragment player = player(live);
        assertEquals(1, player.playState);
        // Each click must start its own DeviceSubscribeServiceActivity intent.
        for (View control : new View[] {player.talkButton, player.leftControlsLayout, player.sirenLayout}) {
            run.click(control);
            Intent page = run.nextStarted();
            assertEquals(DeviceSubscribeServiceActivity.class.getName(), page.getComponent().getClassName());
        }
        // None of these clicks reached the siren endpoint.
        assertFalse(run.stub.state.requests.contains("POST /Aijia/BusinessAPI/V3.2/APP/SetDeviceSiren"));
    }

    @Test
    public void theFirstLiveViewTalksWhileTheButtonIsHeldAndKeepsARecordedClip() throws Exception {
        OblatixMediaPlayerFragment player = player(openCamera("OBX100000001"));

        // The camera answers the talk request; holding the button sends the phone's voice.
        run.click(player.talkButton);
        // The talk dialog is a child fragment of the player, tagged with its class name.
        TalkDialog talk = (TalkDialog) player.getChildFragmentManager().findFragmentByTag(TalkDialog.class.getName());
        View hold = talk.getView().findViewById(R.id.talk_icon);
        long t = SystemClock.uptimeMillis();
        // DOWN and the later UP share down time t; 300 ms of played time pass while held, and the
        // UP comes at t + 400.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        run.play(Duration.ofMillis(300));
        // talkSending is private to mTalkPlayer, so it is read through reflection while the button
        // is still held.
        assertEquals(true, ReflectionHelpers.getField(player.talkModule.mTalkPlayer, "talkSending"));
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 5, 5, 0));
        run.settle();

        // A clip of more than three seconds is kept and offered for sharing.
        run.click(player.leftControlsLayout);
        // Polls at most 40 times at 200 ms, about 8 s of real time, until the timer reads "REC
        // 00:05", past the three seconds a kept clip needs.
        for (int i = 0; i < 40 && !"REC 00:05".contentEquals(player.timerText.getText()); i++) {
            Thread.sleep(200); // the recording timer runs on the wall clock
            run.settle();
        }
        run.click(player.leftControlsLayout);
        File clip = new File(player.recordFilePath);
        assertTrue(clip.length() > 0);
        assertTrue(MainScreen.texts(player.toastHostLayout).contains(player.getString(R.string.record_saved)));
        // The share chooser is not one of the app's activities, so it is found in run.outside,
        // with the share intent wrapped in EXTRA_INTENT.
        assertNull(run.nextStarted()); // the share sheet is the system's
        Intent share = run.outside.get(run.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI is the package's fileprovider authority, then home_security_videos, then
        // the clip's file name.
        assertEquals("content://" + run.app.getPackageName() + ".fileprovider/home_security_videos/" + clip.getName(),
                String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** From the home feed: a tap on the camera's card. */
    private MediaPlayerActivity openCamera(String oemDeviceId) {
        // Only the first call opens the main screen; a later call reuses the MainActivity that is
        // current again after a live view closed. RECORD_AUDIO is granted first for the talk test.
        if (!(run.current() instanceof MainActivity)) {
            run.grant(Manifest.permission.RECORD_AUDIO);
            MainScreen.open(run);
        }
        HomeCameraFragment cards = null;
        // The last HomeCameraFragment among the home fragment's children holds the camera cards.
        for (Fragment f : ((MainActivity) run.current()).homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeCameraFragment) {
                cards = (HomeCameraFragment) f;
            }
        }
        int at = -1;
        // Finds the card index for oemDeviceId; if two cards match, the last one wins.
        for (int i = 0; i < cards.cards.size(); i++) {
            if (oemDeviceId.equals(cards.cards.get(i).getOEMDeviceId())) {
                at = i;
            }
        }
        RecyclerView list = cards.recyclerView;
        // RecyclerView gives no view holder for a position that is not laid out, so the card is
        // scrolled into view and settled first.
        list.scrollToPosition(at);
        run.settle();
        run.tap(list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_device_icon));
        MediaPlayerActivity live = (MediaPlayerActivity) run.follow();
        // Checks that the opened player shows the requested camera.
        assertEquals(oemDeviceId, player(live).camera.getOEMDeviceId());
        return live;
    }

    private static OblatixMediaPlayerFragment player(FragmentActivity live) {
        return (OblatixMediaPlayerFragment) live.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The newest window shown over the screen (a popup menu). */
    private static View popup() {
        // mViews is WindowManagerGlobal's private list of root views in the order they were added,
        // so its last entry is the newest window.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }
}
