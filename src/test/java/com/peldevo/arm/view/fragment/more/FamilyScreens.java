/*
 * Helpers that let the family tests reach the family screens the way a user does and read or seed
 * the server's state. openHome builds on openMine, which opens the main screen and selects tab 3;
 * it then taps the named home's row and follows the activity that row starts. row, press and
 * answer find views by their shown text, and answer acts on the latest dialog. invited and level
 * write and read the server state's invites and areas lists directly.
 */
package com.peldevo.arm.view.fragment.more;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.FamilyListActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;

import org.robolectric.shadows.ShadowDialog;


import stubserver.AppRun;
import stubserver.State;

/** The "mine" tab and a home's family screens as the user reaches them from a saved session, for the family tests. */
public final class FamilyScreens {
    /**
     * Not instantiable; every helper is static.
     */
    private FamilyScreens() {
    }

    /** Starts the app as the launcher does, follows it to the main screen and selects the "mine" tab. */
    public static MainActivity openMine(AppRun run) {
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 3);
        return main;
    }

    /** From the "mine" tab, taps the home of that name in "my homes": its family members screen. */
    public static FamilyListActivity openHome(AppRun run, String name) {
        // The "mine" tab must be showing so that its home list is laid out when row searches it.
        MainActivity main = openMine(run);
        // row throws if no laid-out child shows the name, so a home scrolled out of view also
        // fails here.
        run.click(row(main.findViewById(R.id.group_recyclerview), name));
        return (FamilyListActivity) run.follow();
    }

    public static FamilyMemberFragment members(FamilyListActivity activity) {
        // The member list is the fragment in R.id.container; the cast fails if another fragment is
        // there.
        return (FamilyMemberFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The child of a list that shows the text. */
    public static View row(ViewGroup list, String text) {
        // Only laid-out children are searched, since getChildCount counts views, not adapter
        // items; the first child whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MainScreen.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + MainScreen.texts(list));
    }

    /** Clicks the view showing the text. */
    public static boolean press(View v, String text) {
        // The text must match as a whole and the view must be shown, so a hidden view with the
        // same label is skipped; contentEquals also compares styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        // Descends depth-first; a matching view whose performClick returns false lets the search
        // go on to its siblings, and the first true stops it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (press(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the button showing the text in the dialog on top, and lets the app settle. */
    public static void answer(AppRun run, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole dialog window, so a button with that text anywhere in the dialog is
        // pressed.
        if (!press(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError(text + " not in " + MainScreen.texts(dialog.getWindow().getDecorView()));
        }
        run.settle();
    }

    /** An invitation to a home that its owner sent earlier (as the server keeps it). */
    public static void invited(State state, int areaId, int fromAccountId, String to) {
        JsonObject invite = new JsonObject();
        // The invite's id comes from state.nextId over the invites list's Id field; status
        // "application" is what the owner test then sees listed as a pending invitee.
        invite.addProperty("Id", state.nextId("invites", "Id"));
        invite.addProperty("areaId", areaId);
        invite.addProperty("fromAccountId", fromAccountId);
        invite.addProperty("toLoginName", to);
        invite.addProperty("status", "application");
        // Stamped with the current time in milliseconds.
        invite.addProperty("at", System.currentTimeMillis());
        state.list("invites").add(invite);
    }

    /** The member's level in the home on the server, or null when not a member. */
    public static String level(State state, int areaId, int accountId) {
        // Returns the first matching member's level; null means that account is absent from the
        // home's members array.
        for (com.google.gson.JsonElement m : state.find("areas", "AreaId", areaId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("accountId").getAsInt() == accountId) {
                return m.getAsJsonObject().get("level").getAsString();
            }
        }
        return null;
    }
}
