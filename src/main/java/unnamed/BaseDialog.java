/*
 * Subclasses build the AlertDialog and handle the two button clicks, and the fragment shows
 * whatever buildDialog returns.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog a subclass builds; the buttons report to the click hooks.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract AlertDialog buildDialog();

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    /**
     * 0 keeps the default alert dialog theme.
     */
    public int getThemeResId() {
        return 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called each time the fragment creates its dialog, including when it is re-created, so
        // buildDialog must return a new dialog on every call.
        return buildDialog();
    }
}
