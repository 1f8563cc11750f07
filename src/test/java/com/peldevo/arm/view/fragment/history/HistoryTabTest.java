/*
 * Tests the events tab's device and date filters, deleting an event, a member who may not delete,
 * and day headers. alarm records a new event through the server's /__stub/event hook and returns
 * its id. ids reads the adapter's notification ids in list order, press and find locate views by
 * their text, and pickDay taps a day in the drop-down calendar. Expected lists show new events
 * first, newest to oldest, followed by the seeded events 1005 to 1001. close runs after each test
 * so every test gets a fresh AppRun.
 */
package com.peldevo.arm.view.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;
import com.peldevo.arm.view.assembly.calendar.CalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.AppRun;

/** The events tab's device and date filters and deleting an event. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTabTest {
    @After
    public void close() {
        AppRun.close();
    }

    /** A camera alarm at the given time, recorded by the cloud (the stand-in's hook); the new event's id. */
    static String alarm(AppRun run, String oemDeviceId, long atMs) throws Exception {
        // Reading the input stream sends the GET; the reply is JSON whose NotificationId is the
        // new event's id, and try-with-resources closes the reader.
        HttpURLConnection c = (HttpURLConnection) new URL(run.stub.url() + "/__stub/event?oemDeviceId=" + oemDeviceId
                + "&atMs=" + atMs).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("NotificationId").getAsString();
        }
    }

    static List<String> ids(HistoryTabFragment history) {
        List<String> out = new ArrayList<>();
        // Adapter order is the order shown, so lists compare directly with the expected ids.
        for (int i = 0; i < history.historyAdapter.getData().size(); i++) {
            out.add(history.historyAdapter.getData().get(i).getNotificationId());
        }
        return out;
    }

    /** Clicks the view under root that shows the text. */
    static void press(AppRun run, View root, String text) {
        View v = find(root, text);
        if (v == null) {
            // The failure message lists every text under root, from MainScreen.texts, so a missing
            // label is easy to spot.
            throw new AssertionError("nothing shows " + text + " in " + MainScreen.texts(root));
        }
        run.click(v);
    }

    static View find(View v, String text) {
        // Unlike CameraScreens.withText this does not check isShown, so a hidden view with the
        // text can match; the first match depth first wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a day in the drop-down calendar (this month or the one before). */
    static void pickDay(AppRun run, CalendarView calendar, Calendar day) {
        // Page 1 is this month and any other month goes to page 0; only the month is compared, so
        // in January a day in December maps to page 0.
        int page = day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) ? 1 : 0;
        // Clicking the month label moves the pager to that page, so its view holder exists when
        // the grid is looked up.
        run.click(page == 0 ? calendar.prevMonthLabel : calendar.currentMonthLabel);
        List<java.util.Date> days = calendar.months.get(page).getDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar d = Calendar.getInstance();
            d.setTime(days.get(i));
            // Both month and day must match, so a day of a neighbouring month that carries the
            // same number is skipped.
            if (d.get(Calendar.MONTH) == day.get(Calendar.MONTH) && d.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
                // Index i in the page's days is also the day's adapter position in
                // month_days_holder.
                RecyclerView grid = calendar.monthPager.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.month_days_holder);
                run.click(grid.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no day " + day.getTime());
    }

    @Test
    public void filtersByDeviceAndByDateAndDeletesAnEvent() throws Exception {
        // A week in seconds, the same value as CameraScreens.WEEK.
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The event is set at noon, well inside yesterday's date.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        String garden = alarm(run, "OBX100000002", yesterday.getTimeInMillis());
        // One minute ago, so this event is newest and comes first.
        String frontDoor = alarm(run, "OBX100000001", System.currentTimeMillis() - 60_000);
        MainActivity main = MainScreen.open(run);
        // Opening the devices tab first loads the home's devices, which the device filter then
        // lists.
        MainScreen.tab(run, main, 2); // the devices tab loads the home's devices, which the filters offer
        MainScreen.tab(run, main, 1);
        HistoryTabFragment history = main.historyFragment;
        assertEquals(List.of(frontDoor, garden, "1005", "1004", "1003", "1002", "1001"), ids(history));

        run.tap(history.deviceLayout);
        press(run, history.deviceDownView, "Front door");
        press(run, history.deviceDownView, main.getString(R.string.confirm));
        // Only the Front door camera's events stay: the new one and seeded 1003 and 1001.
        assertEquals(List.of(frontDoor, "1003", "1001"), ids(history));

        run.tap(history.tvReset);
        // Reset clears the filter and brings back all seven events.
        assertEquals(7, ids(history).size());
        run.tap(history.calendarLayout);
        pickDay(run, history.dropCalendarView.calendarView, yesterday);
        // tvNext applies the picked day, leaving only yesterday's event.
        run.click(history.dropCalendarView.panelView.findViewById(R.id.tvNext));
        assertEquals(List.of(garden), ids(history));

        run.tap(history.tvReset);
        // After reset, position 1 is yesterday's event; a long press opens the popup menu, then
        // the delete item and the dialog's button, which reads the same text.
        history.rvHistory.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.event_normal_layout).performLongClick();
        PopupWindow menu = shadowOf(run.app).getLatestPopupWindow();
        press(run, menu.getContentView(), main.getString(R.string.del_tips));
        press(run, ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.del_tips));

        // The server keeps the event and marks it deleted, and the list drops it.
        assertTrue(run.stub.state.find("events", "NotificationId", garden).has("deleted"));
        assertEquals(List.of(frontDoor, "1005", "1004", "1003", "1002", "1001"), ids(history));
        assertEquals(main.getString(R.string.delete_success), run.toast());
    }

    @Test
    public void aMemberWhoMayNotDeleteGetsNoDeleteMenu() throws Exception {
        AppRun run = AppRun.startSignedIn("bob@example.com", 7 * 24 * 3600);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 1);
        HistoryTabFragment history = main.historyFragment;
        // This account sees only the five seeded events.
        assertEquals(List.of("1005", "1004", "1003", "1002", "1001"), ids(history));

        history.rvHistory.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_normal_layout).performLongClick();
        run.settle();
        // No popup menu opens, and no DelNotification request is sent.
        assertNull(shadowOf(run.app).getLatestPopupWindow());
        assertFalse(run.stub.state.requests.toString().contains("DelNotification"));
        assertEquals(5, ids(history).size());
    }

    @Test
    public void anEventListedWithoutItsDataAboveAnotherLeavesTheOtherItsDayHeader() throws Exception {
        AppRun run = AppRun.startSignedIn("bob@example.com", 7 * 24 * 3600);
        String bare = alarm(run, "OBX100000001", System.currentTimeMillis() - 60_000);
        // listedWithoutData on the new event makes the server list it without its data.
        run.stub.state.find("events", "NotificationId", bare).addProperty("listedWithoutData", true);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 1);
        HistoryTabFragment history = main.historyFragment;
        assertEquals(List.of(bare, "1005", "1004", "1003", "1002", "1001"), ids(history));
        // Position 1 is the first seeded event, under the event without data; its day header must
        // be visible and read the same as its title.
        View second = history.rvHistory.findViewHolderForAdapterPosition(1).itemView;
        TextView header = second.findViewById(R.id.tv_day_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(((TextView) second.findViewById(R.id.tv_event_title)).getText().toString(), header.getText().toString());
    }
}
