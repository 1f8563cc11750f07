/*
 * A static helper that picks the thread a display step runs on.
 */
package unnamed;

import android.os.Handler;

/**
 * Where a display step of the image loader runs.
 */
public final class ImageLoadTask {

    private ImageLoadTask() {
    }

    /**
     * On the calling thread for synchronous loading, else through the handler (the main thread),
     * else on the engine's pool.
     */
    public static void runTask(Runnable task, boolean sync, Handler handler, LoaderEngine engine) {
        // sync wins over a given handler, so synchronous loading never posts to the main thread.
        if (sync) {
            task.run();
        } else if (handler == null) {
            engine.fireCallback(task);
        } else {
            handler.post(task);
        }
    }
}
