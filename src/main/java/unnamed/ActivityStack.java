/*
 * A lazily created singleton holding a list that activities register into and leave. The finishing
 * methods call finish() on entries and rely on each activity removing itself later; finishAll
 * alone also empties the list at once. currentActivity reads the last entry, so list order must
 * stay the order of registration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class ActivityStack {

    public static ActivityStack instance;

    public final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so two threads calling first cannot create two stacks.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest activity, or null when none is open.
     */
    public Activity currentActivity() {
        // The last entry is the most recent registration; e.g. with [Main, Detail], Detail is
        // returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finish(Class<?> cls) {
        finishActivity(cls);
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, so currentActivity returns null even before the activities' onDestroy
        // runs.
        activities.clear();
    }

    public void finishAllActivities() {
        finishAll();
    }

    public void popAll() {
        finishAll();
    }

    /**
     * Finishes every activity except the main screen: a push click that switches homes clears
     * the stack and shows the main screen's home tab; the splash clears itself away.
     */
    public void clear() {
        returnToMain();
    }

    /**
     * Finishes the activities opened after the newest one of this class; that one stays.
     */
    public void popUntil(Class<?> cls) {
        // Walks from newest to oldest; e.g. with [Main, A, B] and cls A, B is finished and A
        // stays. If cls is absent, every activity is finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * Finishes every activity except the main screen.
     */
    public void returnToMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matched by the fully qualified name string, so a MainActivity moved to another
            // package or renamed would be finished too.
            if (!"com.peldevo.arm.activity.MainActivity".equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: every activity is finished.
     */
    public void exit(Context context) {
        finishAll();
    }

    public void exitApp(Activity activity) {
        finishAll();
    }
}
