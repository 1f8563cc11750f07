/*
 * Keeps one shared instance that shows guide tips next to views of a page and tracks every tip
 * still open. showTip configures a TipPopup, records it in shown, and posts its display on the
 * page root. The tip's dismiss listener removes it from shown and then runs the caller's callback,
 * and dismissAll closes whatever is still recorded.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one-time guide tips: a TipPopup pointing at a view of the page. Keeps the tips it
 * shows so a page can close them all.
 */
public class DialogManager {

    public interface Callback {
        void onCallback();
    }

    public static DialogManager instance;

    public final List<TipPopup> shown = new ArrayList<>();

    /**
     * Creates the instance lazily; synchronized so concurrent first calls get the same object.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * @param textRes     text of the tip
     * @param direction   ordinal of Placement.TipDirection: the side of the target it appears on
     * @param root        the page holding the target
     * @param target      the view the tip points at
     * @param cancelable  whether a touch outside closes the tip
     * @param callback    told when the tip closes
     */
    public void showTip(Activity activity, int textRes, int direction, ViewGroup root, View target,
                        boolean cancelable, final Callback callback) {
        // A missing or finishing activity shows nothing, and the callback never runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final TipPopup tip = new TipPopup(activity);
        tip.setText(activity.getString(textRes));
        tip.setAnchorView(target);
        // direction indexes the enum's constants in declaration order; a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        tip.setDirection(Placement.TipDirection.values()[direction]);
        // One flag drives both outside-touch closing and focus.
        tip.setOutsideTouchable(cancelable);
        tip.setFocusable(cancelable);
        tip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing the tip here keeps shown limited to tips that are still open.
                shown.remove(tip);
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
        // Recorded before the posted show runs, so a dismissAll right after this call still
        // reaches the tip.
        shown.add(tip);
        // Posted on the page so the target is laid out before the tip measures against it.
        root.post(new Runnable() {
            @Override
            public void run() {
                tip.show();
            }
        });
    }

    public void show(Activity activity, int textRes, int direction, ViewGroup root, View target,
                     boolean cancelable, Callback callback) {
        showTip(activity, textRes, direction, root, target, cancelable, callback);
    }

    public void dismissAll() {
        // Iterates over a copy because each tip's dismiss listener removes it from shown while the
        // loop is running.
        for (TipPopup tip : new ArrayList<>(shown)) {
            tip.dismiss();
        }
        shown.clear();
    }
}
