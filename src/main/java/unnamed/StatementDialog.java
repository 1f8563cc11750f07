/*
 * Builds the dialog's layout in code: a white vertical panel with a title line, a content line and
 * a row of two equal-width buttons labelled with the cancel and ok strings. The four text views
 * are created once in the constructor and exposed as fields and getters. The dialog sets no title
 * or content text and no click listeners itself, so callers do that before showing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Statement with a title, a text and cancel / confirm buttons; the caller fills the views.
 */
public class StatementDialog extends Dialog {

    public final TextView titleView;
    public final TextView contentView;
    public final TextView cancelView;
    public final TextView confirmView;

    public StatementDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 20 dp converted to pixels; on a screen with density 3 this gives 60 px on every side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        titleView = addText(root, 18);
        contentView = addText(root, 15);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = new TextView(context);
        cancelView.setText(R.string.cancel);
        cancelView.setGravity(Gravity.CENTER);
        confirmView = new TextView(context);
        confirmView.setText(R.string.ok);
        confirmView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons splits the row's width evenly between them.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Creates a black, centred text line at the given sp size and appends it, so call order sets
     * the order on screen: the 18 sp title sits above the 15 sp content.
     */
    public static TextView addText(LinearLayout root, int sizeSp) {
        TextView view = new TextView(root.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        root.addView(view);
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }
}
