/*
 * Opens the main screen as a signed-in member, switches to tab 3, the "mine" tab, and checks the
 * shown name and list of homes against stub data. It also checks that the stub received a
 * GetGroupList request.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.AppRun;

/** The "mine" tab shows the signed-in user and the homes they belong to. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theTabShowsTheUserAndTheirHomes() throws Exception {
        AppRun run = AppRun.startSignedIn("bob@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 3);
        MineFragment mine = main.mineFragment;

        assertEquals("Bob", mine.tvName.getText().toString());
        // The test checks membership, not position, so the order of the homes plays no part in it.
        List<String> homes = MainScreen.texts(mine.groupRecyclerview);
        assertTrue(homes.toString(), homes.contains("Home") && homes.contains("Cabin"));
        // The request log is searched as one string for the request name.
        assertTrue(run.stub.state.requests.toString().contains("GetGroupList"));
    }
}
