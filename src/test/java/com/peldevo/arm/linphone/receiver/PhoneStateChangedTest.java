/*
 * Checks that a ringing cellular phone puts the app's SIP call on hold. The test signs in, opens
 * the main screen and builds OutCallActivity with the first defense area, which registers and
 * dials. The Linphone core keeps a timer on the main looper, so the test advances the looper by
 * hand in bounded loops. Once the call streams, a PHONE_STATE_CHANGED broadcast with the ringing
 * state must pause it while keeping exactly one call. The sip field carries the manager from the
 * test to close, which cancels its scheduler and destroys it before clearing
 * LinphoneService.instance and AppRun.
 */
package com.peldevo.arm.linphone.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.OutCallActivity;
import com.peldevo.arm.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubserver.AppRun;
import unnamed.LinphoneManager;
import unnamed.LinphoneService;
import unnamed.SessionManager;

/** A phone call coming in holds the app's running SIP call (the 911 call). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneStateChangedTest {
    LinphoneManager sip;

    @After
    public void close() {
        // The app never stops the core's timer; left running, it would keep the next test's main looper busy.
        if (sip != null) {
            sip.scheduler.cancel();
            sip.destroy();
        }
        LinphoneService.instance = null;
        AppRun.close();
    }

    /** Runs the main looper (the SIP core iterates on it every 20 ms) until the call is in the state, for 10 s at most. */
    static void runUntil(Call call, Call.State state) throws InterruptedException {
        // Each round advances the shadow main looper by 100 ms of virtual time, then sleeps 20 ms
        // of real time so the core's own threads can progress. After 100 rounds the loop gives up
        // and the caller's assertEquals reports whatever state was reached.
        for (int i = 0; i < 100 && call.getState() != state; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aRingingPhoneHoldsTheSipCall() throws Exception {
        // 7 * 24 * 3600 is 604800 seconds, one week, handed to startSignedIn with the account.
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        Intent dial = new Intent(main, OutCallActivity.class)
                .putExtra("defense_area", SessionManager.getInstance().getDefenseStore().getAreas().get(0));
        // The 911 call screen registers the home's SIP account and dials; the looper is run by hand below
        // (AppRun.settle waits for a quiet looper, and the SIP core's timer never lets it be quiet).
        Robolectric.buildActivity(OutCallActivity.class, dial).setup();
        sip = LinphoneManager.getInstance();
        // This is the same bounded loop as runUntil, here waiting until the core has any current
        // call at all.
        for (int i = 0; i < 100 && sip.getCore().getCurrentCall() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Core core = sip.getCore();
        Call call = core.getCurrentCall();
        runUntil(call, Call.State.StreamsRunning);
        assertEquals(Call.State.StreamsRunning, call.getState());

        run.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        runUntil(call, Call.State.Paused);
        assertEquals(Call.State.Paused, call.getState());
        // A count of one shows the call was held, not ended or joined by a second call.
        assertEquals(1, core.getCallsNb());
    }
}
