/*
 * A Handler bound to the constructing thread's looper that dispatches messages to a Worker; it
 * must be constructed on a looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the calling thread's looper that hands every message to the worker.
 */
public class WorkerHandler extends Handler {
    public WorkerHandler(Worker worker) {
        super(Looper.myLooper(), worker);
    }
}
