/*
 * Wraps a broadcast as an Intent subclass by copying it. fromIntent turns a null intent into an
 * empty one, so handlers need no null check.
 */
package unnamed;

import android.content.Intent;

/**
 * A received broadcast as the update SDK's receivers handle it: a copy of the intent, never null.
 */
public class IntentEvent extends Intent {

    public IntentEvent(Intent intent) {
        super(intent);
    }

    public static IntentEvent fromIntent(Intent intent) {
        return new IntentEvent(intent == null ? new Intent() : intent);
    }
}
