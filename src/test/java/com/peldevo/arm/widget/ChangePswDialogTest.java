/*
 * Drives the change-password dialog over the personal details screen of a signed-in run and reads
 * the toast each attempt leaves. change() shows a new dialog on the profile's fragment manager,
 * fills the old, new and confirm fields and taps next. The local checks are tried first, and the
 * missing update request in the stub's log shows that none of them reached the server. Then a
 * wrong old password and a right one go through. close() ends the run after each test.
 */
package com.peldevo.arm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.PersonalDetailsActivity;
import com.peldevo.arm.view.fragment.more.FamilyScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** The password dialog's checks and the server's answer, over the user's profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangePswDialogTest {
    /**
     * Matched against the request lines the stub records; the first phase asserts that this line
     * never appears.
     */
    static final String UPDATE = "POST /Aijia/BusinessAPI/V3.2/APP/UpdateAccountPwd";

    @After
    public void close() {
        AppRun.close();
    }

    /** Shows the dialog over the profile (no screen of the app opens it), fills it in and taps "next". */
    private static void change(AppRun run, PersonalDetailsActivity details, String old, String newPwd, String confirm) {
        ChangePswDialogFragment dialog = new ChangePswDialogFragment();
        dialog.show(details.getSupportFragmentManager(), ChangePswDialogFragment.class.getName());
        // show() commits its fragment transaction later, so the run is settled before the dialog's
        // fields are touched.
        run.settle();
        dialog.etPassword.setText(old);
        dialog.etNewPassword.setText(newPwd);
        dialog.etConfirmPassword.setText(confirm);
        run.click(dialog.tvNext);
        // If the tap left the dialog showing, it is dismissed here, so each change() starts from a
        // fresh dialog and none pile up.
        if (dialog.isAdded()) {
            dialog.dismiss();
            run.settle();
        }
    }

    @Test
    public void theChecksAndAWrongOldPasswordShowTheirMessages() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        MainActivity main = FamilyScreens.openMine(run);
        run.click(main.findViewById(R.id.rl_profile));
        PersonalDetailsActivity details = (PersonalDetailsActivity) run.follow();

        // The confirmation "abc1243" differs from the new password "abc1234", which draws
        // tip_retry_new_password.
        change(run, details, "alice-pass-1", "abc1234", "abc1243");
        assertEquals(details.getString(R.string.tip_retry_new_password), run.toast());
        // Seven letters with no digit draw tip_password, and so does the six-character "abc123" on
        // the next call.
        change(run, details, "alice-pass-1", "abcdefg", "abcdefg");
        assertEquals(details.getString(R.string.tip_password), run.toast());
        change(run, details, "alice-pass-1", "abc123", "abc123");
        assertEquals(details.getString(R.string.tip_password), run.toast());
        // The new password equals the old one, which draws tip_new_password.
        change(run, details, "abc1234", "abc1234", "abc1234");
        assertEquals(details.getString(R.string.tip_new_password), run.toast());
        assertFalse(run.stub.state.requests.contains(UPDATE));

        // These values pass every local check, so this is the first attempt to reach the server,
        // which rejects the old password.
        change(run, details, "alice-pass-9", "abc12345", "abc12345");
        assertEquals(details.getString(R.string.old_password_wrong), run.toast());
        // The profile closes on the server's answer; the user opens it again.
        assertTrue(details.isFinishing());
        run.click(main.findViewById(R.id.rl_profile));
        details = (PersonalDetailsActivity) run.follow();
        change(run, details, "alice-pass-1", "abc12345", "abc12345");
        assertEquals(details.getString(R.string.password_changed), run.toast());
        // The stub's user record now holds the new password, so the change is checked on the
        // server side as well as by the toast.
        assertEquals("abc12345", run.stub.state.find("users", "LoginName", "alice@example.com").get("password").getAsString());
    }
}
