/*
 * Checks the home tag editor reached from the family members screen. A blank tag is refused
 * without any request. A tag with spaces is saved with them removed, both on the server and in the
 * app's kept copy of the home.
 */
package com.peldevo.arm.view.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.DefenseTagActivity;
import com.peldevo.arm.activity.FamilyListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import unnamed.SessionManager;

/** The owner edits the home's tag from the home's member list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DefenseTagTest {
    /**
     * The request line the server records for a tag change; its absence proves that a blank tag
     * sent nothing.
     */
    static final String MODIFY = "POST /Aijia/BusinessAPI/V3.2/APP/ModifyDefenseAreaTag";

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theNewTagIsSavedWithoutSpacesAndAnEmptyOneChangesNothing() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        FamilyListActivity screen = FamilyScreens.openHome(run, "Home");
        FamilyMemberFragment members = FamilyScreens.members(screen);
        // The member list's change control opens the tag editor, which starts with the home's
        // current tag.
        run.click(members.recyclerView.findViewById(R.id.fl_change));
        DefenseTagActivity tagScreen = (DefenseTagActivity) run.follow();
        DefenseTagFragment tag = (DefenseTagFragment) tagScreen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("home", tag.tagEt.getText().toString());

        // Three spaces count as empty: no change request is sent, and the editor stays open.
        tag.tagEt.setText("   ");
        run.click(tag.titleBar.getmTvRight());
        assertFalse(run.stub.state.requests.contains(MODIFY));
        assertFalse(tagScreen.isFinishing());

        // Leading, trailing and inner spaces are all removed, so " My Home " is stored as "MyHome"
        // on home 101, and the editor closes.
        tag.tagEt.setText(" My Home ");
        run.click(tag.titleBar.getmTvRight());
        assertEquals("MyHome", run.stub.state.find("areas", "AreaId", 101).get("Tag").getAsString());
        assertTrue(tagScreen.isFinishing());
        // The member list's header and the homes the app keeps (the home list's source) show it.
        assertEquals("MyHome", members.areaTagView.getText().toString());
        assertEquals("MyHome", SessionManager.getInstance().getDefenseStore().getDefenseArea("101").getTag());
    }
}
