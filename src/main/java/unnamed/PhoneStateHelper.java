/*
 * Keeps one helper per activity in a weak map, so with() on the activity or any of its fragments
 * returns the same object and the same Config. Setters only change Config; nothing reaches the
 * window until init(), which sets the status bar colour, the icon shade and the top padding, then
 * starts or stops the keyboard listener. destroy() stops the listener and drops the map entry, so
 * a later with() starts from a fresh Config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.peldevo.foundation.CommonUtils;

import java.util.WeakHashMap;
import java.util.Map;

/**
 * Status bar and soft keyboard setup of one activity: transparent status bar, dark status bar
 * icons, top padding for the status bar, and bottom padding while the keyboard is up (through
 * SoftKeyboardListener). There is one helper per activity; fragments share their activity's.
 */
public class PhoneStateHelper {

    /**
     * Weak keys let a finished activity be collected without calling destroy().
     */
    public static final Map<Activity, PhoneStateHelper> helpers = new WeakHashMap<>();

    public final Activity activity;
    public final Config config = new Config();
    public SoftKeyboardListener keyboardListener;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public static class Config {
        /** Keyboard padding on. */
        public boolean enabled;
        public boolean includeNavigationBar;
        public boolean includeStatusBar;
        public OnKeyboardListener listener;
        public boolean darkFont;
        public boolean transparentStatusBar;
        public boolean fitSystem;
    }

    public interface OnKeyboardListener {
        void onKeyboardChanged(boolean isPopup, int keyboardHeight);
    }

    public PhoneStateHelper(Activity activity) {
        this.activity = activity;
    }

    public static PhoneStateHelper with(Activity activity) {
        // Look-up and insert are not synchronized, so this is meant for one thread.
        PhoneStateHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new PhoneStateHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public static PhoneStateHelper with(Fragment fragment) {
        // requireActivity throws when the fragment is not attached.
        return with(fragment.requireActivity());
    }

    public static PhoneStateHelper from(Fragment fragment) {
        return with(fragment);
    }

    public static PhoneStateHelper getInstance(Activity activity) {
        return with(activity);
    }

    public Config getConfig() {
        return config;
    }

    public void setDarkFont(boolean darkFont) {
        config.darkFont = darkFont;
    }

    public void statusBarDarkFont(boolean darkFont) {
        setDarkFont(darkFont);
    }

    public void setStatusBarDarkFont(boolean darkFont) {
        setDarkFont(darkFont);
    }

    public void setLightMode(boolean lightMode) {
        // A light status bar means dark icons, so light mode maps to dark font.
        setDarkFont(lightMode);
    }

    public void setTransparentStatusBar(boolean transparent) {
        config.transparentStatusBar = transparent;
    }

    public void setFitSystem(boolean fitSystem) {
        config.fitSystem = fitSystem;
    }

    public void setKeyboardEnabled(boolean enabled) {
        config.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setKeyboardEnabled(enabled);
    }

    /**
     * Applies the configuration to the activity's window.
     */
    public void init() {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (config.transparentStatusBar) {
            // The translucent flag would overlay its own tint, so it is cleared before the
            // transparent colour is set; the system-bar flag is needed for setStatusBarColor to
            // draw.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Content is laid out under the status bar, which is why fitSystem padding exists.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (config.darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the flag undoes a dark setting left by an earlier init() on the same
            // window.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);

        FrameLayout content = decorView.findViewById(android.R.id.content);
        View contentChild = content == null ? null : content.getChildAt(0);
        // Recorded even when no content child exists; 0 when fitSystem is off.
        paddingTop = config.fitSystem ? getStatusBarHeight(activity) : 0;
        if (contentChild != null && config.fitSystem) {
            // The top padding is set, not added, so calling init() twice does not double it; the
            // other three sides keep their values.
            contentChild.setPadding(contentChild.getPaddingLeft(), paddingTop,
                    contentChild.getPaddingRight(), contentChild.getPaddingBottom());
        }

        if (config.enabled) {
            // Created once and only when the content frame exists; later calls reuse it.
            if (keyboardListener == null && content != null) {
                keyboardListener = new SoftKeyboardListener(this, activity, window);
            }
            if (keyboardListener != null) {
                // Starts listening with adjust-resize input mode.
                keyboardListener.startListening(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else if (keyboardListener != null) {
            // Turning the feature off also puts back the padding the listener changed.
            keyboardListener.stopListening();
            keyboardListener.restorePadding();
        }
    }

    public void apply() {
        init();
    }

    public void applyStatusBar() {
        init();
    }

    public void destroy() {
        if (keyboardListener != null) {
            keyboardListener.stopListening();
            keyboardListener = null;
        }
        // The next with() for this activity builds a new helper with default Config.
        helpers.remove(activity);
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own dimension; 0 when the resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return CommonUtils.getNavigationBarHeight(activity);
    }

    /**
     * True when the display has a cutout (API 28 and later).
     */
    public static boolean hasNotchScreen(Activity activity) {
        // DisplayCutout exists only from API 28, so older devices always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the view is attached, which also reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * True when the view's window hides the status bar.
     */
    public static boolean isFullScreen(View view) {
        // Either the view flag or the window flag counts as full screen; a non-Activity context
        // can only match the first.
        if ((view.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            return true;
        }
        Context context = view.getContext();
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
