/*
 * Drives the home owner's invitation flow end to end against the stub server. Each test signs in,
 * opens the home's member list, and calls invite to reach a fresh AddFamilySelectFragment through
 * the title bar menu. Assertions read both the fragment's views and the stub's recorded state (the
 * invites and users collections and the request log), so what the screen shows and what the server
 * stored are checked together. AppRun.close after every test tears the run down, so each test
 * starts its own run.
 */
package com.peldevo.arm.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.AddFamilySelectActivity;
import com.peldevo.arm.activity.FamilyListActivity;
import com.peldevo.arm.view.fragment.more.FamilyMemberFragment;
import com.peldevo.arm.activity.MainScreen;
import com.peldevo.arm.view.fragment.more.FamilyScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppRun;

/** The home's owner invites a family member by e-mail or phone, from the home's member list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddFamilySelectTest {
    /**
     * 7 × 24 × 3600 = 604800, the length every test here passes to startSignedIn.
     */
    static final long WEEK = 7 * 24 * 3600;
    /**
     * Request-log entry of the invitation call; the validation test asserts it is absent, so
     * rejected input never reaches the server.
     */
    static final String INVITE = "POST /Aijia/BusinessAPI/V3.2/APP/InviteFriends";

    @After
    public void close() {
        AppRun.close();
    }

    /** The title bar's add icon, then the method in its menu (0 e-mail, 1 phone). */
    private static AddFamilySelectFragment invite(AppRun run, FamilyListActivity screen, int method) {
        // Looks up the member-list fragment inside the given screen, so openHome must already have
        // opened the home.
        FamilyMemberFragment members = FamilyScreens.members(screen);
        run.click(members.titlebar.getRightIconView());
        // The popup list is read only after the icon click has opened it; the method argument is
        // used directly as the child index.
        run.click(members.popupMenu.list.getChildAt(method));
        // The cast fails with ClassCastException if the menu row started some other activity.
        AddFamilySelectActivity a = (AddFamilySelectActivity) run.follow();
        // The form to fill in lives in the new activity's fl_container.
        return (AddFamilySelectFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void theOwnerInvitesByEmailAndByPhone() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");

        // Each invite call opens a new activity and fragment, so byEmail and byPhone are separate
        // instances.
        AddFamilySelectFragment byEmail = invite(run, screen, 0);
        // The e-mail row opens the form at step one; the phone row below opens it at step two
        // instead.
        assertEquals(View.VISIBLE, byEmail.stepOneLayout.getVisibility());
        byEmail.emailEt.setText("dave@example.com");
        run.click(byEmail.emailBtn);
        // The stored invite is found by the invitee's address and must carry areaId "101", the
        // same home id the subscription page in HelpAndBetaTest is opened with.
        assertEquals("101", run.stub.state.find("invites", "toLoginName", "dave@example.com").get("areaId").getAsString());
        assertEquals(View.VISIBLE, byEmail.mFamilyInviteSuccessRl.getVisibility());
        run.click(byEmail.mLlInviteSuccessOk);
        // Either the fragment is already detached, leaving getActivity null, or its activity is
        // finishing; both mean the OK button closed the invite screen.
        assertTrue(byEmail.getActivity() == null || byEmail.getActivity().isFinishing());

        AddFamilySelectFragment byPhone = invite(run, screen, 1);
        assertEquals(View.VISIBLE, byPhone.stepTwoLayout.getVisibility());
        // The spaces are dropped and the stored login name is "1," plus the ten digits, so "217
        // 555 0199" is found as "1,2175550199".
        byPhone.phoneEt.setText("217 555 0199");
        run.click(byPhone.phoneBtn);
        assertNotNull(run.stub.state.find("invites", "toLoginName", "1,2175550199"));
    }

    /** The first invitation asks the owner to rate the app; the server is told, so the next one does not. */
    @Test
    public void anInvitationAsksForARatingOnce() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");
        // Two complete invitations in a row, each closed with the success OK button, give the
        // rating prompt two chances to appear.
        for (String to : new String[] {"dave@example.com", "erin@example.com"}) {
            AddFamilySelectFragment byEmail = invite(run, screen, 0);
            byEmail.emailEt.setText(to);
            run.click(byEmail.emailBtn);
            run.click(byEmail.mLlInviteSuccessOk);
        }
        int asked = 0;
        // Counts every dialog shown during the test whose view tree contains the like_our_app
        // text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            asked += MainScreen.texts(d.getWindow().getDecorView()).contains(screen.getString(R.string.like_our_app)) ? 1 : 0;
        }
        // Exactly one prompt across two invitations, and the stub's user with AccountId 1 must
        // have leadScoreDone set to true.
        assertEquals(1, asked);
        assertTrue(run.stub.state.find("users", "AccountId", 1).get("leadScoreDone").getAsBoolean());
    }

    @Test
    public void badAddressesAndRefusedInvitationsShowTheirMessages() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");

        AddFamilySelectFragment byPhone = invite(run, screen, 1);
        // This six-digit number must be refused with the phone_number_invalid toast.
        byPhone.phoneEt.setText("123 456");
        run.click(byPhone.phoneBtn);
        assertEquals(screen.getString(R.string.phone_number_invalid), run.toast());
        // Leaves the phone form through goBackTv's left icon before the e-mail form is opened.
        run.click(byPhone.goBackTv.getmIvLeft());

        AddFamilySelectFragment byEmail = invite(run, screen, 0);
        // The field is still empty here, and the click must raise the invalid-address toast.
        run.click(byEmail.emailBtn);
        assertEquals(screen.getString(R.string.email_address_invalid), run.toast());
        byEmail.emailEt.setText("dave@");
        // Counting toasts before and after proves a new toast came for "dave@", not that the
        // earlier one is still the latest.
        int shown = run.toasts.size();
        run.click(byEmail.emailBtn);
        assertEquals(shown + 1, run.toasts.size());
        assertEquals(screen.getString(R.string.email_address_invalid), run.toast());
        // None of the rejected inputs reached the invitation endpoint.
        assertFalse(run.stub.state.requests.contains(INVITE));

        // The signed-in account's own address gets its own message.
        byEmail.emailEt.setText("alice@example.com");
        run.click(byEmail.emailBtn);
        assertEquals(screen.getString(R.string.invite_self_not_allowed), run.toast());

        // The stub refuses this address as already in the family. The refusal comes as a dialog
        // rather than a toast, and no invite is stored.
        byEmail.emailEt.setText("bob@example.com");
        run.click(byEmail.emailBtn);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(MainScreen.texts(refused.getWindow().getDecorView()).contains(screen.getString(R.string.invite_user_already_in_family)));
        assertEquals(0, run.stub.state.list("invites").size());
    }
}
