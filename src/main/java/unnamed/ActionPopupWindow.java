/*
 * Shows a popup list of text items next to the point where the anchor view was last touched. The
 * constructor installs TouchTracker on the anchor, which records raw screen coordinates on each
 * ACTION_DOWN. setItems copies the items and calls buildContentView, which creates one TextView
 * row per item and measures the result. showPopup then uses that measured size and the touch point
 * to pick a corner. setItems must therefore run before showPopup or showAt, or the popup is 0 by
 * 0. Row clicks dismiss the popup and report the row index to the OnItemClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupWindow extends PopupWindow {

    /**
     * Raw screen coordinates of the latest ACTION_DOWN on the anchor, or of the point passed to
     * showAt; showPopup places the popup against them.
     */
    public int touchX;
    public int touchY;
    public Context context;
    public View anchorView;
    /**
     * Captured once in the constructor, so a later change in screen size does not change the
     * bounds that showPopup checks.
     */
    public Point screenSize;
    /**
     * Measured size of the item list, set by buildContentView; both stay 0 until setItems has run.
     */
    public int contentWidth, contentHeight;
    /**
     * offset is a 10dp gap between the touch point and the popup; maxWidth is the 180dp width
     * given to every row.
     */
    public final int offset, maxWidth;
    public OnItemClickListener itemClickListener;
    public List<PopupItem> items;
    public LinearLayout container;

    /**
     * 以Activity的内容视图作为锚点
     */
    public ActionPopupWindow(Activity clazz) {
        this(clazz, clazz.findViewById(android.R.id.content));
    }

    /**
     * 以指定视图作为锚点，并记录其上的触摸坐标
     */
    public ActionPopupWindow(Context context, View bottomView) {
        super(context);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background lets touches outside the popup dismiss it on older PopupWindow
        // implementations.
        setBackgroundDrawable(new BitmapDrawable());
        // setOnTouchListener replaces any touch listener the anchor already had.
        bottomView.setOnTouchListener(new TouchTracker());
        this.context = context;
        anchorView = bottomView;
        offset = DisplayUtils.dpToPx(context, 10);
        maxWidth = DisplayUtils.dpToPx(context, 180);
        screenSize = DisplayUtils.getScreenSize(context);
        items = new ArrayList<>();
    }

    public <T extends PopupItem> void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        // The whole content is rebuilt and remeasured on each call, so the popup size follows the
        // new list.
        buildContentView(maxWidth);
    }

    public final void buildContentView(int widthPx) {
        container = new LinearLayout(context);
        container.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shadow));
        container.setOrientation(LinearLayout.VERTICAL);

        PopupItem itemObject;
        TextView itemView;
        int paddingLeft = DisplayUtils.dpToPx(context, 24);
        int paddingTop = DisplayUtils.dpToPx(context, 18);
        for (int i = 0; i < items.size(); i++) {
            itemView = new TextView(context);
            itemView.setClickable(true);
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(context, 2131231067));
            itemView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            itemView.setWidth(widthPx);
            itemView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            itemView.setTextSize(16);
            itemObject = items.get(i);
            if (itemObject.getIntColorId() != -1) {
                itemView.setTextColor(context.getResources().getColor(itemObject.getIntColorId()));
            } else {
                itemView.setTextColor(Color.BLACK);
            }
            if (itemObject.getItemResId() != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, itemObject.getItemResId());
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic size is set first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                itemView.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 12));
                itemView.setCompoundDrawables(drawable, null, null, null);
            }
            itemView.setText(itemObject.getItem());
            // Handlers are attached here only if a listener already exists; otherwise
            // setOnItemClickListener attaches them later by child index, which equals the item
            // index.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new ItemClickListener(i));
            }
            container.addView(itemView);
        }
        // UNSPECIFIED specs let the container take its natural size, which becomes the popup's own
        // width and height.
        int mSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(mSpec, hSpec);
        contentWidth = container.getMeasuredWidth();
        contentHeight = container.getMeasuredHeight();
        setContentView(container);
        setWidth(contentWidth);
        setHeight(contentHeight);
    }

    public void showPopup() {
        if (isShowing()) return;// 已经显示
        if (Build.VERSION.SDK_INT < 21) {
            setBackgroundDrawable(new BitmapDrawable());
        }
        // In the left half the popup's left edge sits at the touch point; in the right half its
        // right edge does. It goes below the touch point unless it would reach the screen bottom.
        // Example: screen 1080x1920, touch (900, 1800), content 540x400 gives x = 900-540 = 360,
        // and since 1800+400 ≥ 1920, y = 1800-400-offset, above the touch.
        if (touchX <= screenSize.x / 2) {
            if (touchY + contentHeight < screenSize.y) {
                setAnimationStyle(2131820558);
                showAtLocation(anchorView, Gravity.TOP | Gravity.START, touchX, touchY + offset);
            } else {// 底部空间不够，在上方显示
                setAnimationStyle(2131820556);
                showAtLocation(anchorView, Gravity.TOP | Gravity.START, touchX, touchY - contentHeight - offset);
            }
        } else {
            if (touchY + contentHeight < screenSize.y) {
                setAnimationStyle(2131820559);
                showAtLocation(anchorView, Gravity.TOP | Gravity.START, touchX - contentWidth, touchY + offset);
            } else {// 底部空间不够，在上方显示
                setAnimationStyle(2131820557);
                showAtLocation(anchorView, Gravity.TOP | Gravity.START, touchX - contentWidth, touchY - contentHeight - offset);
            }
        }
    }

    /**
     * location must be in the same raw screen coordinates that TouchTracker records.
     */
    public void showAt(Point location) {
        this.touchX = location.x;
        this.touchY = location.y;
        showPopup();
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // Rebinding here covers the case where setItems ran before any listener was set.
        if (listener != null && container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setOnClickListener(new ItemClickListener(i));
            }
        }
    }

    public class ItemClickListener implements View.OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The popup closes before the listener runs, so the callback sees it already
            // dismissed.
            ActionPopupWindow.this.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * 追踪touch坐标
     */
    public class TouchTracker implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only down events update the point, and returning false leaves the event to the
            // anchor's own handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        }
    }
}
