/*
 * Checks a home's family members screen for its two roles. The owner sees members and pending
 * invitees and removes a member through a long-press menu and a confirm dialog. A member sees no
 * invite or tag controls and can leave. Both tests start signed in, open the home named "Home"
 * through FamilyScreens, and read results from the screen and from the server's stored state for
 * home 101.
 */
package com.peldevo.arm.view.fragment.more;

import static com.peldevo.arm.view.fragment.more.FamilyScreens.answer;
import static com.peldevo.arm.view.fragment.more.FamilyScreens.level;
import static com.peldevo.arm.view.fragment.more.FamilyScreens.row;
import static com.peldevo.arm.activity.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.FamilyListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.AppRun;

/** A home's family members, from the "mine" tab's homes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FamilyMemberTest {
    /**
     * 7 * 24 * 3600 = 604800 seconds, one week, computed as an int and widened to long.
     */
    static final long WEEK = 7 * 24 * 3600;

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theOwnerSeesMembersAndInviteesAndRemovesAMember() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        // An invitation from account 1 to home 101 is stored before the screen opens, so the
        // member list loads it as a pending invitee.
        FamilyScreens.invited(run.stub.state, 101, 1, "carol@example.com");
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");
        FamilyMemberFragment members = FamilyScreens.members(screen);
        List<String> shown = texts(members.recyclerView);
        assertTrue(shown.toString(), shown.contains("Bob"));
        // The list takes half the screen; the user scrolls to its end.
        members.recyclerView.scrollToPosition(members.adapter.getItemCount() - 1);
        // Lets the scroll lay out the last rows before texts reads them.
        run.settle();
        assertTrue(texts(members.recyclerView).toString(), texts(members.recyclerView).contains("carol@example.com"));
        // The owner may invite and edit the home's tag, and has no "leave" button.
        assertEquals(View.VISIBLE, members.titlebar.getRightIconView().getVisibility());
        assertEquals(View.VISIBLE, members.masterArrowView.getVisibility());
        // inviteView is the control a member taps to leave, so it is gone for the owner.
        assertEquals(View.GONE, members.inviteView.getVisibility());

        // Back at the top so the member's row is laid out again; a long press on its rightTwo view
        // opens a popup menu.
        members.recyclerView.scrollToPosition(0);
        run.settle();
        row(members.recyclerView, "Bob").findViewById(R.id.rightTwo).performLongClick();
        PopupWindow menu = shadowOf(run.app).getLatestPopupWindow();
        // The popup's first child is the remove item; the confirm dialog that follows is answered
        // with the confirm text.
        run.click(((ViewGroup) menu.getContentView()).getChildAt(0));
        answer(run, screen.getString(R.string.global_confirm));

        // Account 2 no longer has a level in home 101, so the server dropped the member.
        assertNull(level(run.stub.state, 101, 2));
        assertEquals(screen.getString(R.string.family_member_delete_success), run.toast());
        assertFalse(texts(members.recyclerView).contains("Bob"));
    }

    @Test
    public void aMemberLeavesAHome() throws Exception {
        // Signed in as the member, account 2 of home 101.
        AppRun run = AppRun.startSignedIn("bob@example.com", WEEK);
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");
        FamilyMemberFragment members = FamilyScreens.members(screen);
        // A member may neither invite nor edit the home's tag.
        assertEquals(View.GONE, members.titlebar.getRightIconView().getVisibility());
        assertEquals(View.GONE, members.masterArrowView.getVisibility());

        // Notes the request count so only the requests that leaving causes are checked.
        int before = run.stub.state.requests.size();
        run.click(members.inviteView);
        answer(run, screen.getString(R.string.ok));

        assertNull(level(run.stub.state, 101, 2));
        assertEquals(screen.getString(R.string.family_member_quit_success), run.toast());
        // After leaving, the app reloads the home list from the server.
        List<String> after = run.stub.state.requests.subList(before, run.stub.state.requests.size());
        assertTrue(after.toString(), after.contains("GET /Aijia/BusinessAPI/V3.2/APP/GetDefenseAreaListInfo"));
    }
}
