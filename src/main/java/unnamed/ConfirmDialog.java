/*
 * Builds a two-button message dialog from resource ids that subclasses supply. It sends positive
 * and negative clicks to onPositiveClick and onNegativeClick, which are not defined here and so
 * come from BaseDialog or above.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

public abstract class ConfirmDialog extends BaseDialog {

    @Override
    public AlertDialog buildDialog() {
        // Passing getThemeResId makes the dialog use that theme instead of the Context's default
        // dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), getThemeResId());
        builder.setMessage(getMessageResId());
        builder.setPositiveButton(getPositiveButtonResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveClick();
            }
        });
        builder.setNegativeButton(getNegativeButtonResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onNegativeClick();
            }
        });
        return builder.create();
    }

    /**
     * The Builder turns these ids into text while buildDialog runs, so each must name an existing
     * string resource.
     */
    public abstract int getMessageResId();

    public abstract int getPositiveButtonResId();

    public abstract int getNegativeButtonResId();

}
