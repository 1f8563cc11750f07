/*
 * Singleton that follows resumed activities through Application lifecycle callbacks and keeps, per
 * activity, the floating views it attached. The logPanelOpen flag decides on each resume whether
 * the icon is ensured or every view is removed; openLogList adds a LogPanelDokitView to the
 * current activity. Icon touches come back through IconListener, which drags the icon by its
 * margins or treats a still touch as a tap. init must run first, since only its callbacks set
 * currentActivity.
 */
package com.galrivio.logcontrolpanel.logutils.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrivio.logcontrolpanel.logutils.LogPanelDokitView;
import com.galrivio.logcontrolpanel.logutils.MainDokitListener;
import com.galrivio.logcontrolpanel.logutils.MainIconDokitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the floating log icon over the app's activities while the log panel is switched on. The
 * icon can be dragged; a tap on it (or its label) opens the log list over the activity.
 */
public class DokitViewManager {
    private static final DokitViewManager INSTANCE = new DokitViewManager();

    public static DokitViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by activity instance; entries go when an activity is destroyed or the panel closes, so
     * finished activities are not kept here.
     */
    private final Map<Activity, List<AbsDokitView>> views = new HashMap<>();
    /**
     * The resumed activity, or null between a pause and the next resume; opening and tapping act
     * only on it.
     */
    private Activity currentActivity;
    private boolean logPanelOpen;

    private DokitViewManager() {
    }

    /**
     * Follows the activities from now on; call before the first activity starts.
     */
    public void init(Application application) {
        // Set statically on MainIconDokitView, so every icon created later reports touches here.
        MainIconDokitView.setListener(new IconListener());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                // showIcon checks for an existing icon, so repeated resumes never add a second
                // one; a closed panel clears this activity's views, which is how
                // closeLogPanel(false) takes effect.
                if (logPanelOpen) {
                    showIcon(activity);
                } else {
                    removeAll(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only when the paused activity is the current one, so a pause of another
                // activity leaves the reference alone.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the activity's entry so the map does not keep a destroyed activity.
                removeAll(activity);
            }
        });
    }

    /**
     * Switches the log panel on: the icon shows over every activity resumed from now on, and over
     * the current one at once when immediately is set.
     */
    public void openLogPanel(boolean immediately) {
        logPanelOpen = true;
        // Without immediately, or with no resumed activity, the icon waits for the next resume.
        if (immediately && currentActivity != null) {
            showIcon(currentActivity);
        }
    }

    /**
     * Switches the log panel off: its views leave the activities as they are resumed, and all of
     * them at once when immediately is set.
     */
    public void closeLogPanel(boolean immediately) {
        logPanelOpen = false;
        if (immediately) {
            // Iterates over a copy of the keys because removeAll removes entries from the map
            // during the loop.
            for (Activity activity : new ArrayList<>(views.keySet())) {
                removeAll(activity);
            }
        }
    }

    /**
     * Opens the log list over the current activity.
     */
    public void openLogList() {
        // At most one log list per activity; a tap while one is open does nothing.
        if (currentActivity != null && find(currentActivity, LogPanelDokitView.class) == null) {
            attach(currentActivity, new LogPanelDokitView());
        }
    }

    /**
     * Takes one floating view off its activity.
     */
    public void detach(AbsDokitView view) {
        for (List<AbsDokitView> list : views.values()) {
            // List.remove uses equals, which AbsDokitView does not override, so only the same
            // instance matches; a view the manager does not hold is ignored.
            if (list.remove(view)) {
                view.detach();
                return;
            }
        }
    }

    private void showIcon(Activity activity) {
        if (find(activity, MainIconDokitView.class) != null) {
            return;
        }
        // The icon's size is set in dp once screen metrics are known (before that it would be 0).
        if (MainIconDokitView.FLOAT_SIZE_WIGHT == 0 || MainIconDokitView.FLOAT_SIZE_HEIGHT == 0) {
            MainIconDokitView.setMainDokitWidth(64);
            MainIconDokitView.setMainDokitHeight(84);
        }
        attach(activity, new MainIconDokitView());
    }

    private void attach(Activity activity, AbsDokitView view) {
        List<AbsDokitView> list = views.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            views.put(activity, list);
        }
        list.add(view);
        view.attach(activity);
    }

    private AbsDokitView find(Activity activity, Class<?> type) {
        List<AbsDokitView> list = views.get(activity);
        if (list != null) {
            for (AbsDokitView view : list) {
                // isInstance also matches subclasses of the requested type.
                if (type.isInstance(view)) {
                    return view;
                }
            }
        }
        return null;
    }

    private void removeAll(Activity activity) {
        // Takes the whole list out of the map, then detaches each view in attach order.
        List<AbsDokitView> list = views.remove(activity);
        if (list != null) {
            for (AbsDokitView view : list) {
                view.detach();
            }
        }
    }

    /**
     * Drags the icon with the finger; a touch that does not move is a tap and opens the log list.
     */
    private class IconListener implements MainDokitListener {
        /**
         * Gesture state from the last ACTION_DOWN; one listener serves the icons of every
         * activity.
         */
        private float downX;
        private float downY;
        private int startLeft;
        private int startTop;
        private boolean dragging;

        @Override
        public void onTouch(View view, MotionEvent event) {
            // Touches are ignored unless the current activity holds an icon.
            AbsDokitView icon = currentActivity == null ? null : find(currentActivity, MainIconDokitView.class);
            if (icon == null) {
                return;
            }
            FrameLayout.LayoutParams params = icon.getNormalLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so the offsets stay correct while the icon itself
                    // moves.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = params.leftMargin;
                    startTop = params.topMargin;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Once the finger passes the touch slop on either axis the gesture stays a
                    // drag until the next down; e.g. with slop 16 and a start margin of 100, a 10
                    // px move changes nothing and a 30 px move sets the margin to 130.
                    if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                        // Margins are clamped at 0 on the left and top only.
                        params.leftMargin = Math.max(0, startLeft + (int) dx);
                        params.topMargin = Math.max(0, startTop + (int) dy);
                        icon.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A touch that never became a drag counts as a tap; ACTION_CANCEL falls to
                    // default and opens nothing.
                    if (!dragging) {
                        openLogList();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTxtClick() {
            openLogList();
        }

        @Override
        public void initAnim(View rootView, ImageView imageView) {
        }
    }
}
