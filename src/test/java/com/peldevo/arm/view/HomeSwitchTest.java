/*
 * Exercises the home list in MainActivity's drawer on a screen of fixed size. openDrawer clicks
 * the home fragment's drawer icon, checks the drawer is open at the start edge and returns the
 * rv_area list. On the two-home account, picking the second row must close the drawer and set
 * SessionManager's area id to 102. It must also rename the header and refill the device tabs, the
 * history list and the camera list with only the Cabin's items. On the one-home account, tapping
 * the only row must leave the drawer, the area id, the header and the server traffic as they were.
 */
package com.peldevo.arm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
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
import unnamed.SessionManager;

/** Switching home in the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeSwitchTest {
    @After
    public void close() {
        AppRun.close();
    }

    private static RecyclerView openDrawer(AppRun run, MainActivity main) {
        run.click(main.homeFragment.ivDrawer);
        assertTrue(main.drawer.isDrawerOpen(Gravity.START));
        return main.findViewById(R.id.rv_area);
    }

    @Test
    public void pickingTheOtherHomeReloadsTheTabsWithItsDevicesAndEvents() throws Exception {
        AppRun run = AppRun.startSignedIn("bob@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        assertEquals("Home", main.homeFragment.tvAreaName.getText().toString());
        assertTrue(MainScreen.texts(main.homeFragment.tabEvents).contains("Front door"));

        RecyclerView homes = openDrawer(run, main);
        assertEquals(2, homes.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row, the home that is not current.
        run.tap(homes.getChildAt(1));

        assertFalse(main.drawer.isDrawerOpen(Gravity.START));
        assertEquals("102", SessionManager.getInstance().getAreaId());
        assertEquals("Cabin", main.homeFragment.tvAreaName.getText().toString());
        List<String> tabs = MainScreen.texts(main.homeFragment.tabEvents);
        assertTrue(tabs.toString(), tabs.contains("Porch"));
        assertFalse(tabs.contains("Front door"));

        // Tab 1 is the event history list; tab 2 below is the camera list.
        MainScreen.tab(run, main, 1);
        List<String> events = MainScreen.texts(main.findViewById(R.id.rv_history));
        assertTrue(events.toString(), events.contains("Porch"));
        assertFalse(events.contains("Front door") || events.contains("Garden"));

        MainScreen.tab(run, main, 2);
        // The first camera row must be the Cabin's Porch camera, and the other home's cameras must
        // be gone.
        assertEquals(java.util.Arrays.asList("Porch"), MainScreen.texts(main.findViewById(R.id.rv_camera)).subList(0, 1));
        assertFalse(MainScreen.texts(main.findViewById(R.id.rv_camera)).contains("Front door"));
    }

    @Test
    public void withOneHomeTheDrawerDoesNothing() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        RecyclerView homes = openDrawer(run, main);
        assertEquals(1, homes.getAdapter().getItemCount());
        // The log size before the tap marks where new requests begin, so any GetDevices after it
        // would show a reload.
        int calls = run.stub.state.requests.size();
        run.tap(homes.getChildAt(0));

        // With one home, a tap leaves the drawer open and the area id at 101.
        assertTrue(main.drawer.isDrawerOpen(Gravity.START));
        assertEquals("101", SessionManager.getInstance().getAreaId());
        assertFalse(run.stub.state.requests.subList(calls, run.stub.state.requests.size()).toString().contains("GetDevices"));
        assertEquals("Home", main.homeFragment.tvAreaName.getText().toString());
    }
}
