/*
 * Shared helpers for tests of the main screen. open drives a launch from the splash to
 * MainActivity and dismisses the first-start guide. The other helpers work on view trees,
 * depth-first in child order. press clicks the first TextView whose text equals the given string.
 * texts gathers the non-empty texts of visible views and skips a hidden view's whole subtree. tab
 * clicks a bottom-bar child by its index.
 */
package com.peldevo.arm.activity;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevo.arm.R;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppRun;

/** The main screen as the user reaches it from a saved session, for the tests of its tabs. */
public final class MainScreen {
    private MainScreen() {
    }

    /**
     * Starts the app as the launcher does and follows it to the main screen; on this first start the user
     * taps through the guide (the drawer icon, then the home in the drawer) and closes the drawer.
     */
    public static MainActivity open(AppRun run) {
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        // followAll follows the chain of activities that the splash starts.
        run.followAll();
        // On a busy machine the session check may answer after the first quiet spell: wait a little more.
        for (int i = 0; i < 5 && !(run.current() instanceof MainActivity); i++) {
            run.settle();
            run.followAll();
        }
        MainActivity main = (MainActivity) run.current();
        // Order matters: the two taps pass the guide steps, and only then is the drawer's iv_close
        // there to click.
        run.tap(main.findViewById(android.R.id.content));
        run.tap(main.findViewById(android.R.id.content));
        run.click(main.findViewById(R.id.iv_close));
        return main;
    }

    /** Clicks the view showing the text. */
    public static boolean press(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // performClick returns true only when a click listener ran, so a matching text with no
            // listener ends the search with false.
            return v.performClick();
        }
        // The instanceof test in the condition means a plain view has no children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (press(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Selects a tab of the bottom bar: 0 home, 1 events, 2 devices, 3 mine. */
    public static void tab(AppRun run, MainActivity main, int index) {
        run.click(main.rg.getChildAt(index));
    }

    /** The texts shown (visible) under a view, in screen order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its children too, so none of their texts are collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
