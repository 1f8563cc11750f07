/*
 * Tests editing a home's E911 address. openForm walks from the main screen through the E911 screen
 * and its edit list to the home's form; type, pickState and submit then fill in and send the form.
 * Results are checked in the stub server's areas data and in dialogs. pickState turns the state
 * wheel with synthetic touch events and draws the dialog window between moves. One test follows
 * the server's suggested spelling through to a stored address; the other works through the form's
 * checks in order and ends with a refused save that leaves the stored address as it was.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.widget.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppRun;

/** Editing the E911 address of a home, from the home's E911 screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E911EditTest {
    /**
     * Seconds in one day.
     */
    static final long DAY = 24 * 3600;

    @After
    public void close() {
        AppRun.close();
    }

    /** Signs in as alice, taps the home screen's E911 icon (her one home: its E911 screen), then its edit list and the home's form. */
    private static Activity openForm(AppRun run) {
        MainActivity main = MainScreen.open(run);
        run.click(main.findViewById(R.id.iv_home_top_e911));
        Activity show = run.follow();
        assertTrue(show instanceof ENineShowActivity);
        run.click(show.findViewById(R.id.tv_right));
        Activity list = run.follow();
        assertTrue(list instanceof ENineEditListActivity);
        RecyclerView rows = list.findViewById(R.id.edit_list_recyclerview);
        // The first row must be the home named "Home"; its right icon opens the form.
        assertEquals("Home", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        run.click(rows.getChildAt(0).findViewById(R.id.ivRightIcon));
        Activity form = run.follow();
        assertTrue(form instanceof ENineEditDetailsActivity);
        return form;
    }

    private static void type(AppRun run, Activity form, int id, String text) {
        EditText field = form.findViewById(id);
        // Focus is taken before the text is set, as it would be when a user types; settle then
        // runs whatever the change scheduled.
        field.requestFocus();
        field.setText(text);
        run.settle();
    }

    private static void submit(AppRun run, Activity form) {
        run.click(form.findViewById(R.id.btn_common_layout));
    }

    /** Turns the province wheel to the state with a finger (drag, hold, lift) and confirms it. */
    private static void pickState(AppRun run, Activity form, String name) {
        // The state row opens a dialog holding the wheel.
        run.click(form.findViewById(R.id.add_shop_used_device_type_layout));
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = window.findViewById(R.id.wheelview);
        int index = 0;
        // index becomes the target's position in the wheel's adapter.
        while (!name.equals(wheel.innerAdapter.wheelAdapter.getItemText(index))) {
            index++;
        }
        // A first draw sets the wheel's starting centre before the finger moves.
        frame(window);
        RecyclerView drum = wheel.recyclerView;
        float x = drum.getWidth() / 2f;
        float y = drum.getHeight() / 2f;
        // Dragging up by (index - current) item heights moves the wheel that many items forward;
        // the touch slop is subtracted because the first slop pixels of a drag do not scroll. For
        // example, y = 300, current 0, index 3, itemHeight 50 and slop 16 give end = 300 - 150 -
        // 16 = 134.
        float end = y - (index - wheel.getCurrentItem()) * wheel.itemHeight - ViewConfiguration.get(form).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float at = y; at != end; ) {
            // Moves 20 px per step and snaps the last step exactly to end, so the != test ends the
            // loop. From 300 to 134 the finger passes 280, 260 … 140 and then 134: nine moves, 50
            // ms apart.
            at = Math.abs(end - at) < 20 ? end : at + Math.signum(end - at) * 20;
            t += 50;
            drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, at, 0));
            frame(window);
        }
        // Holding still for 500 ms with a final move before lifting leaves no fling speed, so the
        // wheel settles on the reached item.
        t += 500;
        drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, end, 0));
        drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, end, 0));
        run.settle();
        run.click(window.findViewById(R.id.tv_confrim));
    }

    /** Draws a window once, as the screen does every frame (the wheel finds its centre item while drawn). */
    private static void frame(View window) {
        // The bitmap matches the window's size, so the window must already be laid out; a zero
        // width or height would make createBitmap throw.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theEditedAddressIsStoredOrTheServersSuggestionOffered() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        Activity form = openForm(run);
        // The form opens filled with the stored street and state.
        assertEquals("12 Elm Street", ((EditText) form.findViewById(R.id.et_defense_address_area)).getText().toString());
        assertEquals("Illinois", ((TextView) form.findViewById(R.id.add_shop_province_city_name_tv)).getText().toString());

        type(run, form, R.id.et_defense_address_area, "34 Oak Avenue");
        pickState(run, form, "Wisconsin");
        assertEquals("Wisconsin", ((TextView) form.findViewById(R.id.add_shop_province_city_name_tv)).getText().toString());
        // The city is typed in lowercase; the server answers with a suggestion, and saving it
        // writes "Madison" into the field.
        type(run, form, R.id.et_defense_address_city, "madison");
        type(run, form, R.id.et_defense_address_zipcode01, "53703");
        type(run, form, R.id.et_defense_address_phone, "6085550100");
        type(run, form, R.id.et_phone_confirm, "6085550100");
        submit(run, form);
        Dialog suggest = ShadowDialog.getLatestDialog();
        assertEquals("Madison", ((TextView) suggest.findViewById(R.id.suggest_city_tv)).getText().toString());
        suggest.findViewById(R.id.suggest_save_address_layout).performClick();
        assertEquals("Madison", ((EditText) form.findViewById(R.id.et_defense_address_city)).getText().toString());

        // The second submit stores the address: street, city, state abbreviation and zip joined
        // into one line, with the phone as the DID.
        submit(run, form);
        JsonObject address = run.stub.state.find("areas", "AreaId", 101).getAsJsonObject("AFAddress");
        assertEquals("34 Oak Avenue, Madison, WI 53703", address.get("AddressLine").getAsString());
        assertEquals("6085550100", address.getAsJsonObject("PSTN").get("DID").getAsString());
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(done, form.getString(R.string.edit_e911_success)));
        // Confirming the success dialog finishes the form.
        find(done, form.getString(R.string.hint_result_confirm)).performClick();
        run.settle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormsChecksAndARefusedAddress() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * DAY);
        // an address whose state was never chosen
        run.stub.state.find("areas", "AreaId", 101).getAsJsonObject("AFAddress").addProperty("State", "");
        Activity form = openForm(run);

        // Each check fires in order, and correcting one field exposes the next check.
        type(run, form, R.id.et_defense_address_area, "");
        submit(run, form);
        assertEquals(form.getString(R.string.please_input_address1), run.toast());
        type(run, form, R.id.et_defense_address_area, "12 Elm Street");
        submit(run, form);
        assertEquals(form.getString(R.string.please_select_state), run.toast());
        pickState(run, form, "Illinois");
        type(run, form, R.id.et_defense_address_city, "");
        submit(run, form);
        assertEquals(form.getString(R.string.please_input_city_name), run.toast());
        type(run, form, R.id.et_defense_address_city, "Springfield");
        type(run, form, R.id.et_defense_address_zipcode01, "");
        submit(run, form);
        assertEquals(form.getString(R.string.please_input_zip_code), run.toast());
        // A three-digit zip passes on to the phone checks, so the zip's length is not checked
        // before them.
        type(run, form, R.id.et_defense_address_zipcode01, "627");
        type(run, form, R.id.et_defense_address_phone, "");
        submit(run, form);
        assertEquals(form.getString(R.string.phone_empty), run.toast());
        // Six digits fail the ten-digit phone check.
        type(run, form, R.id.et_defense_address_phone, "217555");
        submit(run, form);
        assertEquals(form.getString(R.string.please_inpute_ten_phone), run.toast());
        type(run, form, R.id.et_defense_address_phone, "2175550100");
        type(run, form, R.id.et_phone_confirm, "2175550199");
        submit(run, form);
        assertEquals(form.getString(R.string.edit_e911_two_phone_input_not_same), run.toast());
        // The request count is taken here, so only requests from the final submit are examined.
        int requests = run.stub.state.requests.size();

        type(run, form, R.id.et_phone_confirm, "2175550100");
        submit(run, form);
        // The save request was sent but refused: the failure dialog shows, and the stored State is
        // still empty.
        assertTrue(run.stub.state.requests.subList(requests, run.stub.state.requests.size())
                .contains("POST /Aijia/BusinessAPI/V3.2/APP/SetDefenseAreaAddress"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.edit_e911_fail)));
        assertEquals("", run.stub.state.find("areas", "AreaId", 101).getAsJsonObject("AFAddress").get("State").getAsString());
    }

    /** The view showing the text, or null. */
    private static TextView find(View v, String text) {
        // Depth-first search for a TextView whose whole text matches exactly; null when none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
