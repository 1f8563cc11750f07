/*
 * Static helpers around InputMethodManager. show and showKeyboard are other names for
 * showSoftInput, and hideKeyboard is another name for hideSoftInput.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard through InputMethodManager.
 */
public class KeyboardUtils {

    public static void showSoftInput(Context context, EditText editText) {
        // Focus is requested first because the input method opens for the focused view.
        // SHOW_IMPLICIT marks the request as not coming directly from the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void show(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    public static void showKeyboard(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 hides the keyboard however it was shown; a null view, or no
            // InputMethodManager, does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    /**
     * Hides the keyboard from whichever view of the activity holds the focus.
     */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used, so the call still reaches
        // the activity's window.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }
}
