/*
 * Wraps a single rounded, translucent black text bubble in a PopupWindow sized to its content.
 * Callers set the text, the anchor and the direction, then call show, which measures the bubble
 * and turns the direction into offsets for showAsDropDown. The popup is focusable and
 * outside-touchable with a transparent background drawable, which is what lets an outside touch
 * dismiss it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tip bubble next to an anchor view, on the side given by the direction; a touch outside closes
 * it.
 */
public class TipPopup extends PopupWindow {

    public final TextView textView;
    public View anchor;
    public Placement.TipDirection direction = Placement.TipDirection.BOTTOM;

    public TipPopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Caps the bubble at 240 dp so that long tips wrap onto several lines.
        textView.setMaxWidth((int) (240 * density));
        int padding = (int) (10 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xCC000000);
        bubble.setCornerRadius(6 * density);
        textView.setBackground(bubble);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    public void setAnchor(View anchor) {
        setAnchorView(anchor);
    }

    public void setDirection(Placement.TipDirection direction) {
        this.direction = direction;
    }

    public void show() {
        // With no anchor, or an anchor not yet attached to a window, there is nowhere to show the
        // popup, so the call does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Measured without bounds because the popup has not been laid out yet; the measured width
        // and height give the offsets below.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        int x = 0;
        int y = 0;
        // showAsDropDown offsets count from the anchor's bottom-left corner; for example, with an
        // anchor of 100×40 and a bubble of 60×30, BOTTOM gives (20, 0), TOP (20, -70), LEFT (-60,
        // -35) and RIGHT (100, -35).
        switch (direction) {
            case TOP:
                x = (anchor.getWidth() - width) / 2;
                y = -(anchor.getHeight() + height);
                break;
            case BOTTOM:
                x = (anchor.getWidth() - width) / 2;
                break;
            case LEFT:
                x = -width;
                y = -(anchor.getHeight() + height) / 2;
                break;
            case RIGHT:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }
}
