/*
 * Drives the home tab against the test server: it signs a user in, opens the main screen, reads
 * each camera card's unread badge, and raises alarms through the server's event hook to see them
 * reach that camera's event tab. The static helpers either ask the server directly over HTTP
 * (alarm, unread) or read the app's views and fragments (ids, counts, eventsOf). Each assertion
 * therefore compares what the server holds with what the screen shows. close shuts the run down
 * after every test.
 */
package com.peldevo.arm.view.fragment.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;
import com.peldevo.arm.view.fragment.operation.EventFragment;
import com.peldevo.arm.widget.RedPointImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppRun;
import unnamed.SessionManager;

/** The home tab's camera cards and each camera's latest events. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {
    /**
     * Shuts the AppRun down after every test, whichever test started it; close is static, so it
     * needs no reference to the run.
     */
    @After
    public void close() {
        AppRun.close();
    }

    /** A camera alarm recorded by the cloud (the stand-in's hook); the new event's id. */
    static String alarm(AppRun run, String oemDeviceId) throws Exception {
        // A plain GET on the server's event hook, keyed by the camera's OEM id; getInputStream
        // below sends it, and any non-2xx reply makes it throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(run.stub.url() + "/__stub/event?oemDeviceId=" + oemDeviceId).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Returns the reply's NotificationId as text; if the field is missing, get returns
            // null and getAsString throws.
            return JsonParser.parseReader(in).getAsJsonObject().get("NotificationId").getAsString();
        }
    }

    /** The user's unread events of a camera, as the server counts them for the signed-in user. */
    static int unread(AppRun run, int deviceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(run.stub.url()
                + "/Aijia/BusinessAPI/V3.2/APP/GetMessageCountByDeviceId?areaId=101").openConnection();
        // Sends the current session's authorization so the counts are the signed-in user's; areaId
        // 101 is the home the other tests find as AreaId 101.
        c.setRequestProperty("Authorization", SessionManager.getInstance().getServerParams().getAuthorization());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Returns the first Data entry whose numeric DeviceId matches; this id differs from
            // the OEM id that alarm takes.
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("Data")) {
                if (e.getAsJsonObject().get("DeviceId").getAsInt() == deviceId) {
                    return e.getAsJsonObject().get("MessageCount").getAsInt();
                }
            }
        }
        // A camera missing from the list fails the test instead of counting as zero, so a returned
        // 0 always means the server listed the camera.
        throw new AssertionError("no camera " + deviceId);
    }

    /**
     * Notification ids of the event tab's history list, in adapter order; the test expects the
     * newest alarm ahead of 1003 and 1001.
     */
    static List<String> ids(EventFragment events) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < events.historyAdapter.getData().size(); i++) {
            out.add(events.historyAdapter.getData().get(i).getNotificationId());
        }
        return out;
    }

    /** The unread count each camera card shows. */
    static List<Integer> counts(RecyclerView cards) {
        List<Integer> out = new ArrayList<>();
        // Stops one short of the item count because the last card is the "add device" card, which
        // has no badge; with 3 items it reads positions 0 and 1.
        for (int i = 0; i < cards.getAdapter().getItemCount() - 1; i++) {
            // findViewHolderForAdapterPosition gives null for a card that is not laid out, and
            // this line would then throw, so every camera card must be laid out at the fixed
            // screen size.
            out.add(((RedPointImageView) cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.redPointImageView)).count);
        }
        return out;
    }

    /**
     * Matches the event tab by the camera's numeric id as a string among the fragments the home
     * fragment has added; the test selects that camera's tab before calling this.
     */
    static EventFragment eventsOf(HomeFragment home, String deviceId) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof EventFragment && deviceId.equals(((EventFragment) f).deviceId)) {
                return (EventFragment) f;
            }
        }
        throw new AssertionError("no event tab for camera " + deviceId);
    }

    @Test
    public void oneCardPerCameraAndANewAlarmShowsAfterPullingDownAndIsMarkedRead() throws Exception {
        // 7 * 24 * 3600 is 604800, a week in seconds, passed as the second argument of the
        // signed-in start.
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        HomeFragment home = main.homeFragment;
        RecyclerView cards = home.vpEvent.findViewById(R.id.recycler_view);
        assertEquals(3, cards.getAdapter().getItemCount()); // two cameras and the "add device" card
        List<String> shown = MainScreen.texts(cards);
        assertTrue(shown.toString(), shown.contains("Front door") && shown.contains("Garden"));
        assertEquals("(2)", MainScreen.texts(home.tabEvents).get(0));
        assertEquals(List.of(2, 3), counts(cards)); // each card's unread events, as the server counts them

        // Raises an alarm on the front door camera, so the server's unread count for device 1 goes
        // from 2 to 3.
        String first = alarm(run, "OBX100000001");
        assertEquals(3, unread(run, 1));
        run.click(home.tabEvents.getTabAt(1)); // "Front door"
        // Opening the camera's tab lists the new alarm first and marks its events read on the
        // server: device 1 drops to 0, while device 2 keeps its 3.
        EventFragment frontDoor = eventsOf(home, "1");
        assertEquals(List.of(first, "1003", "1001"), ids(frontDoor));
        assertEquals(0, unread(run, 1));
        assertEquals(3, unread(run, 2));
        MainScreen.tab(run, main, 2); // the devices tab reloads the cameras when pulled down
        run.drag(main.userDevicesFragment.recyclerView, 0, 600);
        MainScreen.tab(run, main, 0);
        // After the reload, the card list is looked up again instead of reusing the earlier
        // reference; its badges read 0 for the camera whose events were read and 3 for the other.
        run.click(home.tabEvents.getTabAt(0));
        assertEquals(List.of(0, 3), counts(home.vpEvent.findViewById(R.id.recycler_view)));

        run.click(home.tabEvents.getTabAt(1));
        // The event fragment is fetched again after switching tabs instead of reusing the earlier
        // reference.
        frontDoor = eventsOf(home, "1");
        // A second alarm arrives while the tab is open; it appears only after the list is dragged
        // down 600 px, and it sits above the first.
        String second = alarm(run, "OBX100000001");
        run.drag(frontDoor.recyclerView, 0, 600);
        assertEquals(List.of(second, first, "1003", "1001"), ids(frontDoor));
    }
}
