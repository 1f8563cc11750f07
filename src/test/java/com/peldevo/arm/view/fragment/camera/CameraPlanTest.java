/*
 * Adds, edits, deletes and validates a camera's push plans through CameraPlanActivity, checking
 * every change against the pushPlans list in server state. openPlans reaches the list from the
 * camera's settings, plans filters the server's plans to DeviceId 1, rows reads the list
 * fragment's recycler, and pickTime sets a time through its wheel dialog. The first test adds a
 * plan, edits its end time and deletes the other plan, checking the server and the on-screen rows
 * after each step. The second test presses save with fields missing and expects one toast per
 * missing field, then fills the server to ten plans and expects the add to be refused.
 */
package com.peldevo.arm.view.fragment.camera;

import static com.peldevo.arm.view.fragment.camera.CameraScreens.WEEK;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.openSettings;
import static com.peldevo.arm.view.fragment.camera.CameraScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.CameraPlanActivity;
import com.peldevo.arm.widget.DateTimeChooseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppRun;

/** A camera's push plans, from its settings (opened from its row in the devices tab). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraPlanTest {
    /**
     * Toast texts for a save without a start or an end time; they are compared with run.toast() as
     * literal strings, not read from resources.
     */
    static final String CHOOSE_START = "\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4";
    static final String CHOOSE_END = "\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4";

    /**
     * Closes the run after every test so the next test starts fresh.
     */
    @After
    public void close() {
        AppRun.close();
    }

    static Activity openPlans(AppRun run) throws Exception {
        Activity settings = openSettings(run, "OBX100000001");
        run.click(settings.findViewById(R.id.plan_layout));
        Activity plans = run.follow();
        assertTrue(plans instanceof CameraPlanActivity);
        return plans;
    }

    /** The camera's plans on the server. */
    static List<JsonObject> plans(AppRun run) {
        // Keeps the server's order, so index 0 is the plan already there and index 1 is the one
        // the test adds; getAsInt throws if a plan has no DeviceId.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : run.stub.state.list("pushPlans")) {
            if (e.getAsJsonObject().get("DeviceId").getAsInt() == 1) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static RecyclerView rows(Activity a) {
        // shown looks the fragment up again on every call, so the recycler read always belongs to
        // the fragment now visible.
        return shown(a, CameraPlanV2Fragment.class).planRecycler;
    }

    /** Opens a time's wheels and turns them to hour and minute, as the user's swipe would leave them. */
    static void pickTime(AppRun run, PushPlanDetailsFragment details, int field, String tag, int hour, int minute) {
        // The first click opens the wheel dialog under tag; the second click on the same field
        // ends the pick before the next step.
        run.click(details.getView().findViewById(field));
        DateTimeChooseDialog wheels = (DateTimeChooseDialog) details.getChildFragmentManager().findFragmentByTag(tag);
        // setCurrentItem only moves a wheel; calling its listener by hand delivers the selection a
        // swipe would, so hour 8 and minute 30 are saved as "0830".
        wheels.hourWheel.setCurrentItem(hour);
        wheels.hourWheel.itemSelectedListener.onItemSelected(hour);
        wheels.minuteWheel.setCurrentItem(minute);
        wheels.minuteWheel.itemSelectedListener.onItemSelected(minute);
        run.click(details.getView().findViewById(field));
    }

    @Test
    public void plansAreAddedEditedAndDeletedOnTheServer() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        Activity a = openPlans(run);
        AppRun.screenshot(a, "cam8-plans");
        assertEquals(1, rows(a).getAdapter().getItemCount());

        // Add: 08:30 to 17:45 on Mondays and Fridays.
        run.click(shown(a, CameraPlanV2Fragment.class).titlebar.getRightIconView());
        PushPlanDetailsFragment details = shown(a, PushPlanDetailsFragment.class);
        pickTime(run, details, R.id.begin_time, "beginTimeDialog", 8, 30);
        pickTime(run, details, R.id.end_time, "endTimeDialog", 17, 45);
        // Children 1 and 5 of the repeat list are saved as RepeatCycle "1,5" and listed as "Mon
        // Fri".
        run.tap(details.repeatRecyclerView.getChildAt(1));
        run.tap(details.repeatRecyclerView.getChildAt(5));
        AppRun.screenshot(a, "cam8-plan-details");
        run.click(details.saveLayout);
        assertEquals(2, plans(run).size());
        // Index 1 is the new plan, because plans keeps server order and the existing plan comes
        // first.
        JsonObject added = plans(run).get(1);
        assertEquals("0830", added.get("BeginTime").getAsString());
        assertEquals("1745", added.get("EndTime").getAsString());
        assertEquals("1,5", added.get("RepeatCycle").getAsString());
        assertEquals(2, rows(a).getAdapter().getItemCount());
        assertEquals("Mon Fri", ((TextView) rows(a).getChildAt(1).findViewById(R.id.tvPlanCycle)).getText().toString().trim());

        // Edit: the new plan now ends at 18:00.
        run.click(((SwipeLayout) rows(a).getChildAt(1)).getSurfaceView());
        details = shown(a, PushPlanDetailsFragment.class);
        assertEquals("17:45", String.valueOf(((TextView) details.getView().findViewById(R.id.end_time)).getText()));
        pickTime(run, details, R.id.end_time, "endTimeDialog", 18, 0);
        run.click(details.saveLayout);
        assertEquals(2, plans(run).size());
        assertEquals("1800", plans(run).get(1).get("EndTime").getAsString());
        // The same PlanID before and after shows that the save changed the existing plan instead
        // of adding one.
        assertEquals(added.get("PlanID"), plans(run).get(1).get("PlanID"));

        // Delete the first plan.
        String night = plans(run).get(0).get("PlanID").getAsString();
        run.click(rows(a).getChildAt(0).findViewById(R.id.right));
        assertEquals(1, plans(run).size());
        assertNull(run.stub.state.find("pushPlans", "PlanID", night));
        assertEquals(1, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void aPlanNeedsItsTimesAndADayAndTenPlansStopTheAdd() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", WEEK);
        Activity a = openPlans(run);
        run.click(shown(a, CameraPlanV2Fragment.class).titlebar.getRightIconView());
        PushPlanDetailsFragment details = shown(a, PushPlanDetailsFragment.class);
        // Each save with something missing shows a toast and stores nothing; the checks come in
        // order: start time, then end time, then a repeat day.
        run.click(details.saveLayout);
        assertEquals(CHOOSE_START, run.toast());
        pickTime(run, details, R.id.begin_time, "beginTimeDialog", 8, 30);
        run.click(details.saveLayout);
        assertEquals(CHOOSE_END, run.toast());
        pickTime(run, details, R.id.end_time, "endTimeDialog", 17, 45);
        run.click(details.saveLayout);
        assertEquals(a.getString(R.string.choose_plan_repeat_day), run.toast());
        // Three refused saves leave only the plan that was there.
        assertEquals(1, plans(run).size());

        // With ten plans the add shows its tip instead of a new plan.
        for (int i = 2; i <= 10; i++) {
            JsonObject plan = plans(run).get(0).deepCopy();
            plan.addProperty("PlanID", String.valueOf(100 + i));
            run.stub.state.list("pushPlans").add(plan);
        }
        // Going back from the details page and settling shows the list again, now with all ten
        // rows from the server.
        a.onBackPressed();
        run.settle();
        AppRun.screenshot(a, "cam8-plans-ten");
        assertEquals(10, rows(a).getAdapter().getItemCount());
        run.click(shown(a, CameraPlanV2Fragment.class).titlebar.getRightIconView());
        assertEquals(a.getString(R.string.AddPushPlanPopUpTip), run.toast());
        // The list fragment is still the one shown, so the refused add opened no details page.
        assertTrue(shown(a, CameraPlanV2Fragment.class) != null);
    }
}
