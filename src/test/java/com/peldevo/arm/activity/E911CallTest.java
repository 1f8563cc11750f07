/*
 * Tests the E911 screens and an outgoing 911 call through the SIP library's core. openE911 signs
 * in and taps the E911 icon; whether the address screen or a chooser opens depends on how many
 * homes the account has. runUntil pumps the main looper and also sleeps in real time, because the
 * call advances on it over time. close destroys the SIP manager and clears the service singleton
 * before closing the run, so each test starts with a fresh core.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.getway.entity.DefenseArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AppRun;
import unnamed.LinphoneManager;
import unnamed.LinphoneService;

/** The E911 address of a home and the 911 call through the SIP stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E911CallTest {
    /**
     * Seconds in one day.
     */
    static final long DAY = 24 * 3600;
    /**
     * Set by openE911; close relies on it having been created.
     */
    private AppRun run;

    @After
    public void close() {
        LinphoneManager.getInstance().destroy();
        LinphoneService.instance = null;
        AppRun.close();
    }

    /** Signs in with a saved session, reaches the main screen and taps its E911 icon. */
    private Activity openE911(String user) throws Exception {
        run = AppRun.startSignedIn(user, 7 * DAY);
        MainActivity main = MainScreen.open(run);
        run.click(main.findViewById(R.id.iv_home_top_e911));
        return run.follow();
    }

    /**
     * Runs the main looper by hand until the condition holds (10 s at most): the SIP core iterates on it
     * every 20 ms while a call screen is open, so AppRun.settle would not see it quiet.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 100 ms ahead and sleeps 20 ms of real time so work off
        // the main thread can progress. After 100 rounds it returns even if the condition is
        // false, leaving the assertions to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void oneHomeShowsItsAddressAndCalls911() throws Exception {
        Activity show = openE911("alice@example.com");
        assertTrue(show instanceof ENineShowActivity);
        assertEquals("12 Elm Street, Springfield, IL 62701", text(show, R.id.tv_enine_fragment_address));
        assertEquals("(217) 555-0100", text(show, R.id.tv_enine_fragment_phone));

        run.click(show.findViewById(R.id.layout_enine_call));
        // The call tap first asks for microphone permission; the dial intent appears only after it
        // is granted.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(show).getLastRequestedPermission().requestedPermissions[0]);
        run.grant(Manifest.permission.RECORD_AUDIO);
        Intent dial = run.nextStarted();
        assertEquals(OutCallActivity.class.getName(), dial.getComponent().getClassName());
        // The home travels to the call screen as a serialized DefenseArea extra, here area 101.
        assertEquals(101, ((DefenseArea) dial.getSerializableExtra("defense_area")).getAreaId());

        // nextStarted only captures the intent, so the call screen is built from it by hand.
        ActivityController<OutCallActivity> screen = Robolectric.buildActivity(OutCallActivity.class, dial).setup();
        OutCallActivity call = screen.get();
        // Waits until a call exists and its media streams are running.
        runUntil(() -> LinphoneService.getCore().getCurrentCall() != null
                && LinphoneService.getCore().getCurrentCall().getState() == Call.State.StreamsRunning);
        Core core = LinphoneService.getCore();
        ProxyConfig account = core.getDefaultProxyConfig();
        assertEquals(RegistrationState.Ok, account.getState());
        // The SIP account is registered as user 9001 on the loopback address.
        assertEquals("9001", account.getIdentityAddress().getUsername());
        assertEquals("127.0.0.1", account.getIdentityAddress().getDomain());
        Call current = core.getCurrentCall();
        assertEquals("911", current.getRemoteAddress().getUsername());
        assertEquals(Call.State.StreamsRunning, current.getState());
        assertEquals(View.VISIBLE, call.findViewById(R.id.tv_call_time).getVisibility());

        boolean mic = core.micEnabled();
        // The mute button toggles the microphone, and the call's speaker reports muted as well.
        call.findViewById(R.id.iv_is_muted).performClick();
        assertEquals(!mic, core.micEnabled());
        assertTrue(current.getSpeakerMuted());

        // Hanging up puts the call in End and finishes the screen at once; Released follows later,
        // so it is waited for.
        call.findViewById(R.id.iv_call_end).performClick();
        assertEquals(Call.State.End, current.getState());
        assertTrue(call.isFinishing());
        runUntil(() -> current.getState() == Call.State.Released);
        assertEquals(Call.State.Released, current.getState());
        // After the screen's lifecycle ends, the core holds no calls.
        screen.pause().stop().destroy();
        assertEquals(0, core.getCallsNb());
    }

    @Test
    public void severalHomesAreChosenFirstAndTheCallIsConfirmed() throws Exception {
        Activity choose = openE911("bob@example.com");
        assertTrue(choose instanceof ENineChooseAddressShowActivity);
        RecyclerView list = choose.findViewById(R.id.rv_address);
        // This account has two homes, so a chooser opens instead of the address screen.
        assertEquals(2, list.getAdapter().getItemCount());

        // the cabin has no valid E911 address: its E911 page, not a call
        run.tap(list.getChildAt(1));
        Activity desc = run.follow();
        assertTrue(desc instanceof E911DescActivity);
        assertEquals("4 Lake Road, Eagle River, WI 54521", text(desc, R.id.tv_area_address));
        run.click(desc.findViewById(R.id.iv_left));
        assertTrue(desc.isFinishing());

        // The first home has a valid address: microphone permission is requested, then a
        // confirmation dialog appears.
        run.tap(list.getChildAt(0));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(choose).getLastRequestedPermission().requestedPermissions[0]);
        run.grant(Manifest.permission.RECORD_AUDIO);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        Intent dial = run.nextStarted();
        assertEquals(OutCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(101, ((DefenseArea) dial.getSerializableExtra("defense_area")).getAreaId());
    }

    @Test
    public void withoutNetworkTheDialogOffersThePhonesDialer() throws Exception {
        Activity show = openE911("alice@example.com");
        assertTrue(show instanceof ENineShowActivity);
        ConnectivityManager cm = (ConnectivityManager) show.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the app sees no connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);

        run.click(show.findViewById(R.id.layout_enine_call));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog's button opens the phone's own dialer on tel:911 outside the app, starts no
        // in-app screen and requests no permission.
        assertTrue(MainScreen.press(offer.getWindow().getDecorView(), show.getString(R.string.enine_reltry)));
        assertEquals(null, run.nextStarted());
        Intent dialer = run.outside.get(0);
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:911", dialer.getDataString());
        assertEquals(null, shadowOf(show).getLastRequestedPermission());
    }

    private static String text(Activity a, int id) {
        // String.valueOf turns null text into "null" instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }
}
