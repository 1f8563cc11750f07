/*
 * Checks the devices tab against the stub's device records: rows are found by camera serial rather
 * than screen position, and their name and status views are compared with the stub data. A drag in
 * sort mode must reorder the list and also store new sort values on the stub. A member without the
 * sort right sees no sort button and sends no sort request.
 */
package com.peldevo.arm.view.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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

import stubserver.AppRun;

/** The devices tab lists the home's cameras with their status and reorders them by drag. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserDevicesTest {
    @After
    public void close() {
        AppRun.close();
    }

    /** The row of the device with the given camera serial. */
    static View row(UserDevicesFragment tab, String oemDeviceId) {
        // tab.devices follows adapter order, and device i sits at adapter position i plus the
        // header count; with one header, device 0 is the holder at position 1.
        for (int i = 0; i < tab.devices.size(); i++) {
            if (tab.devices.get(i).getOEMDeviceId().equals(oemDeviceId)) {
                // findViewHolderForAdapterPosition returns null for a row not laid out, so this
                // depends on the 360 x 640 dp screen from @Config fitting every device; a row off
                // screen fails with a NullPointerException.
                return tab.recyclerView.findViewHolderForAdapterPosition(i + tab.adapter.getHeaderLayoutCount()).itemView;
            }
        }
        // Reached only when no loaded device has that serial.
        throw new AssertionError("no row for " + oemDeviceId);
    }

    static int sort(AppRun run, String oemDeviceId) {
        // Reads the sort value from the stub's stored record, not from the app's list.
        return run.stub.state.find("devices", "OEMDeviceId", oemDeviceId).get("sort").getAsInt();
    }

    @Test
    public void theListShowsTheCamerasAndADragSavesTheirOrder() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 2);
        UserDevicesFragment tab = main.userDevicesFragment;
        View frontDoor = row(tab, "OBX100000001");
        View garden = row(tab, "OBX100000002");
        assertEquals("Front door", ((TextView) frontDoor.findViewById(R.id.cameraName)).getText().toString());
        // The online camera hides its offline badge with INVISIBLE, while the garden camera shows
        // it as offline.
        assertEquals(View.INVISIBLE, frontDoor.findViewById(R.id.cameraOfflineView).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.cameraOfflineView).getVisibility());
        assertEquals(View.GONE, garden.findViewById(R.id.iv_cost_status).getVisibility()); // a C3W shows no fee badge
        assertTrue(sort(run, "OBX100000001") < sort(run, "OBX100000002"));

        // The first click enters sort mode, where the drag handles work; the second click leaves
        // it and saves the order.
        run.click(tab.sortIv);
        // Moving up one and a half row heights carries the second row past the middle of the
        // first: for a row height h, the drag is -1.5h.
        run.drag(garden.findViewById(R.id.dragHandle), 0, -1.5f * garden.getHeight());
        run.click(tab.sortIv);

        assertEquals("OBX100000002", tab.devices.get(0).getOEMDeviceId());
        // The request log is searched as one string, so any logged request naming DeviceSort
        // passes.
        assertTrue(run.stub.state.requests.toString().contains("DeviceSort"));
        assertTrue(sort(run, "OBX100000002") < sort(run, "OBX100000001"));
    }

    @Test
    public void aMemberWhoMayNotSortGetsNoSortButton() throws Exception {
        AppRun run = AppRun.startSignedIn("bob@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 2);
        UserDevicesFragment tab = main.userDevicesFragment;
        // Two devices are loaded, so the hidden button is not due to an empty list.
        assertEquals(2, tab.devices.size());
        assertEquals(View.GONE, tab.sortIv.getVisibility());
        assertFalse(run.stub.state.requests.toString().contains("DeviceSort"));
    }
}
