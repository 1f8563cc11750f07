/*
 * Every entry point funnels into the three-argument start, so a change to how activities are
 * launched is made in one place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Starts activities. Every name below is the same operation: an Intent for the class with the
 * extras, NEW_TASK when the Context is not an Activity.
 */
public class ActivityNavigator {

    /**
     * extras may be null, and then the Intent carries no extras.
     */
    public static void start(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Without an Activity there is no task to start into, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for such a start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<?> target) {
        start(context, target, null);
    }

    public static void open(Context context, Class<?> target) {
        start(context, target, null);
    }

    public static void open(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    public static void startWithBundle(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    public static void startActivityWithBundle(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    public static void startActivityWithExtras(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    /**
     * Wraps one Serializable value in a fresh Bundle under key; the target reads it back with
     * getSerializableExtra(key). For several values, build a Bundle and call start.
     */
    public static void startActivityWithExtra(Context context, Class<?> target, String key, Serializable value) {
        Bundle extras = new Bundle();
        extras.putSerializable(key, value);
        start(context, target, extras);
    }
}
