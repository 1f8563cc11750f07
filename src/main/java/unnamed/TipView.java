/*
 * Keeps one banner per container: prepare looks for a view tagged with TAG and either reuses its
 * icon, text and close views or builds a new hidden banner and adds it to the container. The
 * setters only store values. show builds the banner if needed, applies the stored values, makes
 * banner and container visible and, for a positive duration, schedules dismiss on the shared
 * main-thread handler. Scheduled dismissals use the banner as their token, so a new show or a
 * dismiss cancels any pending one for that banner, even one left by another TipView.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Banner (icon, text and a close action) shown inside a container view of the page. The banner
 * lives in the container, so a new TipView on the same container finds the one already there.
 */
public class TipView {

    public static final String TAG = "tip_view_banner";

    public final View parent;
    public LinearLayout banner;
    public ImageView iconView;
    public TextView textView;
    public TextView actionView;
    public String text;
    /**
     * 0 means no icon: show then hides the icon view.
     */
    public int iconRes;
    public int gravity = Gravity.CENTER_VERTICAL;
    public int actionVisibility = View.VISIBLE;
    public int duration;
    /**
     * One main-looper handler shared by all instances; their posts are told apart only by the
     * banner token.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public TipView(View parent) {
        this.parent = parent;
    }

    /**
     * Finds the container's banner, or adds one.
     */
    public void prepare() {
        // findViewWithTag checks the container itself and all its descendants, not only direct
        // children.
        banner = parent.findViewWithTag(TAG);
        // A container that is not a ViewGroup cannot hold a banner, so banner stays null and show
        // does nothing.
        if (banner == null && parent instanceof ViewGroup) {
            float density = parent.getResources().getDisplayMetrics().density;
            banner = new LinearLayout(parent.getContext());
            banner.setTag(TAG);
            banner.setOrientation(LinearLayout.HORIZONTAL);
            banner.setBackgroundColor(0xEE333333);
            int padding = (int) (12 * density);
            banner.setPadding(padding, padding, padding, padding);
            iconView = new ImageView(parent.getContext());
            banner.addView(iconView);
            textView = new TextView(parent.getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(padding, 0, padding, 0);
            banner.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            actionView = new TextView(parent.getContext());
            actionView.setText("\u00d7");
            actionView.setTextColor(Color.WHITE);
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            actionView.setOnClickListener(v -> dismiss());
            banner.addView(actionView);
            banner.setVisibility(View.GONE);
            ((ViewGroup) parent).addView(banner, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (banner != null) {
            // Reuse depends on the child order built above: icon at 0, text at 1, close action at
            // 2.
            iconView = (ImageView) banner.getChildAt(0);
            textView = (TextView) banner.getChildAt(1);
            actionView = (TextView) banner.getChildAt(2);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconRes(int iconRes) {
        setIcon(iconRes);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setActionVisibility(int visibility) {
        actionVisibility = visibility;
    }

    /**
     * After this many milliseconds the banner hides itself; 0 keeps it up.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        // show can be called without prepare; once banner is set, prepare is not run again.
        if (banner == null) {
            prepare();
        }
        if (banner == null) {
            return;
        }
        textView.setText(text);
        textView.setGravity(gravity);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        actionView.setVisibility(actionVisibility);
        banner.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        // Cancels a dismiss left by an earlier show, so the new duration counts from now; for
        // example, a duration of 3000 posted at uptime 10000 fires at 13000 unless show or dismiss
        // runs first.
        handler.removeCallbacksAndMessages(banner);
        if (duration > 0) {
            handler.postAtTime(this::dismiss, banner, SystemClock.uptimeMillis() + duration);
        }
    }

    /**
     * Fades the banner in.
     */
    public void animate() {
        // Does nothing until prepare or show has set banner; it only plays a 300 ms fade and does
        // not change visibility.
        if (banner != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            banner.startAnimation(fadeIn);
        }
    }

    public void dismiss() {
        if (banner != null) {
            handler.removeCallbacksAndMessages(banner);
            banner.setVisibility(View.GONE);
        }
    }
}
