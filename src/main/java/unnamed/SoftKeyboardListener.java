/*
 * Watches an activity window's global layout to detect the soft keyboard, pads the content view's
 * bottom so it stays above the keyboard, and reports visibility and height to the listener in the
 * PhoneStateHelper config. The constructor saves the content child's padding and the bar heights;
 * startListening sets the soft input mode and registers, onGlobalLayout recomputes whenever the
 * measured height changes, and stopListening and restorePadding undo it. startListening,
 * stopListening and restorePadding do nothing below KitKat.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class SoftKeyboardListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Both bar heights are measured once at construction and are added only in the content-child
     * branch.
     */
    public final int statusBarHeight;
    public final int navigationBarHeight;

    /**
     * Supplies enabled, includeNavigationBar, includeStatusBar and the listener through getConfig,
     * and the fallback padding when there is no content child.
     */
    public PhoneStateHelper config;
    public Activity activity;
    public Window window;
    public View decorView;
    public View contentView;
    public View contentChild;
    /**
     * Guards against registering or removing this listener twice.
     */
    public boolean listening;

    // padding of the content child, saved so it can be restored later
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    /**
     * Global layout fires on every layout pass, so work is done only when the computed height
     * differs from this; it starts at 0, so a first pass measuring 0 reports nothing.
     */
    public int lastKeyboardHeight;

    public SoftKeyboardListener(PhoneStateHelper global, Activity activity,
                                Window window) {
        this.config = global;
        this.activity = activity;
        this.window = window;

        this.decorView = window.getDecorView();
        FrameLayout contentLayout = decorView.findViewById(android.R.id.content);
        contentView = contentLayout;
        // The first child of the android.R.id.content frame, if any, becomes the view that is
        // padded; otherwise the frame itself is.
        contentChild = contentLayout.getChildAt(0);
        if (contentChild != null) {
            paddingLeft = contentChild.getPaddingLeft();
            paddingTop = contentChild.getPaddingTop();
            paddingRight = contentChild.getPaddingRight();
            paddingBottom = contentChild.getPaddingBottom();
        }
        contentView = (contentChild != null) ? contentChild : contentView;

        ScreenMetrics screen = new ScreenMetrics(activity);
        statusBarHeight = screen.getStatusBarHeight();
        navigationBarHeight = screen.getNavigationBarHeight();
    }

    public void stopListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listening) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listening = false;
            }
        }
    }

    /**
     * Puts back the child's padding saved at construction, or the config's padding when there was
     * no child.
     */
    public void restorePadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (contentChild != null) {
                contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                contentView.setPadding(
                        config.getPaddingLeft(), config.getPaddingTop(),
                        config.getPaddingRight(), config.getPaddingBottom());
            }
        }
    }

    /**
     * The soft input mode is applied on every call, while the layout listener is added only once.
     */
    public void startListening(int softInputMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);
            if (!listening) {    // for Android 4.4+
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                listening = true;
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Without a config there is nothing to read flags from, so no padding is changed and no
        // listener is told.
        if (config == null || config.getConfig() == null) return;
        // if enabled and have contentChild, then fix contentView's padding
        if (config.getConfig().enabled) {
            boolean isPopup = false;
            boolean isVisible = false;
            int bottomMargin = 0;
            int bottomHeight = 0;

            // Read fresh on each layout pass from PhoneStateHelper, unlike navigationBarHeight,
            // which ScreenMetrics measured once.
            int navigationHeight = PhoneStateHelper.getNavigationBarHeight(activity);
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);      // r.bottom is real height
            // The part of the content view below the visible frame; for a content height of 1920
            // and a visible bottom of 1100 this is 820.
            int keyboardHeight = contentView.getHeight() - r.bottom;
            if (keyboardHeight != lastKeyboardHeight) {
                lastKeyboardHeight = keyboardHeight;
                // In full screen the padding is left alone; the navigation height is taken off and
                // the keyboard counts as shown only if what remains still exceeds that height.
                if (PhoneStateHelper.isFullScreen(contentView)) {
                    keyboardHeight -= navigationHeight;
                    isPopup = (keyboardHeight > navigationHeight);
                } else {
                    if (contentChild != null) {    // fix padding, if have content child
                        // Example: 700 measured, navigationBarHeight 126 with includeNavigationBar
                        // gives 826; that exceeds navigationHeight 126, so the bottom padding
                        // becomes the saved paddingBottom plus 826.
                        if (config.getConfig().includeNavigationBar) {
                            keyboardHeight += navigationBarHeight;
                        }
                        if (config.getConfig().includeStatusBar) {
                            keyboardHeight += statusBarHeight;
                        }
                        if (keyboardHeight > navigationHeight) {
                            isPopup = true;
                            bottomMargin = paddingBottom + keyboardHeight;
                        }
                        // When the height does not exceed navigationHeight, bottomMargin stays 0,
                        // so the bottom padding is set to 0.
                        contentView.setPadding(paddingLeft, paddingTop, paddingRight, bottomMargin);
                    } else {
                        bottomMargin = config.getPaddingBottom();
                        // With a difference of 900 and a navigation height of 120, 780 remains,
                        // which exceeds 120, so the bottom padding becomes 780 + 120 = 900;
                        // otherwise the config's bottom padding is used.
                        keyboardHeight -= navigationHeight;
                        if (keyboardHeight > navigationHeight) {
                            bottomMargin = keyboardHeight + navigationHeight;
                            isPopup = true;
                        }
                        contentView.setPadding(
                                config.getPaddingLeft(), config.getPaddingTop(),
                                config.getPaddingRight(), bottomMargin);
                    }
                }
                isVisible = isPopup;
                // Negative heights, from a visible frame taller than the content, are reported as
                // 0; the listener is called only on a change in the measured height.
                bottomHeight = keyboardHeight >= 0 ? keyboardHeight : 0;
                if (config.getConfig().listener != null) {
                    config.getConfig().listener.onKeyboardChanged(isVisible, bottomHeight);
                }
            }
        }
    }
}
