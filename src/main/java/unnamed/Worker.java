package unnamed;

import android.os.Handler;

/**
 * Handles the messages sent to a LooperThread, on that thread.
 */
public interface Worker extends Handler.Callback {
}
