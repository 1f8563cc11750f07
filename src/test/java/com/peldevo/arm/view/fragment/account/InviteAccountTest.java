/*
 * Checks that accepting a received invitation on the invitations page makes the signed-in user a
 * member of the inviting home. The stub is seeded with an invitation to home 102 from account 2
 * before the mine tab is opened. The page is hosted in FamilyListActivity, and the agree button in
 * the inviter's row is tapped. Success is read in three places: the member level stored on the
 * stub, the invitation's status there, and the adapter's first item.
 */
package com.peldevo.arm.view.fragment.account;

import static com.peldevo.arm.view.fragment.more.FamilyScreens.level;
import static com.peldevo.arm.view.fragment.more.FamilyScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.FamilyListActivity;
import com.peldevo.arm.view.fragment.more.FamilyScreens;
import com.peldevo.getway.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** An invited user accepts the invitation on the invitations page and becomes a member of the home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteAccountTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theInviteeAcceptsAndBecomesAMember() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // Bob invited Alice to his cabin.
        FamilyScreens.invited(run.stub.state, 102, 2, "alice@example.com");
        FamilyScreens.openMine(run);
        // No screen of the app opens the invitations page; it is shown here in a screen with an empty container.
        FamilyListActivity host = run.launch(FamilyListActivity.class);
        InviteAccountRootFragment page = new InviteAccountRootFragment();
        host.replaceFragment(page);
        run.settle();

        // Tab 1 holds the received invitations.
        run.click(page.tabLayout.getTabAt(1));
        InviteAccountFragment received = null;
        // The child is picked by its type "partake". Every child fragment is cast to
        // InviteAccountFragment, so any other kind of child would throw here.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if ("partake".equals(((InviteAccountFragment) f).type)) {
                received = (InviteAccountFragment) f;
            }
        }
        // Before the tap the user has no level in home 102, so the "user" level checked later
        // comes from accepting.
        assertNull(level(run.stub.state, 102, 1));
        run.tap(row(received.recyclerView, "Bob").findViewById(R.id.agreeButton));

        // The request log is the failure message, showing which calls were made if the level is
        // wrong.
        assertEquals(run.stub.state.requests.toString(), "user", level(run.stub.state, 102, 1));
        assertEquals("consent", run.stub.state.find("invites", "toLoginName", "alice@example.com").get("status").getAsString());
        assertEquals("consent", ((User) received.adapter.getData().get(0)).getInviteStatus());
    }
}
