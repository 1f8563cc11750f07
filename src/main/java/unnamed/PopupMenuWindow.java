/*
 * Builds a white, rounded vertical list inside a PopupWindow and refills it with one TextView per
 * string on each show. It then shows the list either below an anchor or at a point in the parent's
 * window. setItems rebuilds the list from scratch, so entries from an earlier show never linger. A
 * tap first dismisses the popup, then calls the click listener and then the selection listener,
 * each only when set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * List of menu entries (text with an optional icon) in a popup; a tap closes the popup and
 * reports the entry's text and position.
 */
public class PopupMenuWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(String name, int position);
    }

    /**
     * onSelected and onItemSelected are one callback under two names; implement either.
     */
    public interface SelectionListener {
        /**
         * The default forwards to onItemSelected, so an implementation that overrides only
         * onItemSelected still receives taps. If an implementation overrides onSelected, that
         * override decides whether onItemSelected runs.
         */
        default void onSelected(String item, int index) {
            onItemSelected(item, index);
        }

        default void onItemSelected(String item, int index) {
        }
    }

    public final Context context;
    public final LinearLayout list;
    public OnItemClickListener itemClickListener;
    public SelectionListener selectionListener;

    public PopupMenuWindow(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        list.setBackground(background);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a PopupWindow needs a background drawable for outside touches
        // to dismiss it; the visible white shape sits on the list instead.
        setBackgroundDrawable(new GradientDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, dp(6) gives 6*2.75+0.5 = 17.0, cast to 17;
     * dp(12) gives 33.5, cast to 33.
     */
    public final int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public final void setItems(List<Integer> icons, String... items) {
        list.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final String name = items[i];
            final int position = i;
            TextView itemView = new TextView(context);
            itemView.setText(name);
            itemView.setTextColor(Color.BLACK);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(dp(16), dp(12), dp(24), dp(12));
            // Icons line up with items by index, and each value is used as a drawable resource id
            // in the left slot. A null or shorter icon list leaves the remaining entries without
            // an icon.
            if (icons != null && i < icons.size()) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                itemView.setCompoundDrawablePadding(dp(10));
            }
            // name and position are captured per loop pass, so each entry reports its own text and
            // index. dismiss runs before either listener is called.
            itemView.setOnClickListener(v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(name, position);
                }
                if (selectionListener != null) {
                    selectionListener.onSelected(name, position);
                }
            });
            list.addView(itemView);
        }
    }

    /**
     * Below the anchor, moved by (x, y) pixels.
     */
    public void show(View anchor, int x, int y, List<Integer> icons, String... items) {
        setItems(icons, items);
        showAsDropDown(anchor, x, y);
    }

    /**
     * Text-only entries: the icon list passed on is null.
     */
    public void showBelow(View anchor, int x, int y, String... items) {
        show(anchor, x, y, null, items);
    }

    /**
     * At (x, y) in the window of the parent view.
     */
    public void showAtLocation(View parent, int x, int y, String... items) {
        setItems(null, items);
        showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
    }
}
