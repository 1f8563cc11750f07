/*
 * Runs BackgroundTask work on small queued executors, two of which are shared as static pools.
 * Each pool holds up to 5000 waiting tasks. Every task is wrapped so that an Exception it throws
 * is logged instead of escaping. When the executor rejects a task, the pool logs it rather than
 * throwing.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPool {
    private static final String TAG = "TaskThread";

    public ThreadPoolExecutor executor;

    public static TaskThreadPool defaultInstance;

    public static TaskThreadPool secondaryInstance;

    static {
        new TaskThreadPool();
        new TaskThreadPool();
        defaultInstance = new TaskThreadPool();
        secondaryInstance = new TaskThreadPool();
    }

    public TaskThreadPool() {
        LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(5000);
        // Core size 0 with a maximum of 1 means tasks go into the queue and one worker, started
        // whenever none exists, runs them in order. The worker exits after 60 s of idling. Once
        // 5000 tasks are waiting, new ones are rejected.
        executor = new ThreadPoolExecutor(
                0,
                1,
                60000L,
                TimeUnit.MILLISECONDS,
                blockingQueue
        );
    }

    public static class SafeRunnable implements Runnable {
        public Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                // A null task is skipped.
                try {
                    task.run();
                } catch (Exception e) {
                    // Only Exception is caught, so an Error still propagates out of the worker
                    // thread.
                    Logger2.error(TAG, "InnerTask : Exception has happened,From internal operations!");
                }
            }
        }
    }

    public static TaskThreadPool getDefaultInstance() {
        return defaultInstance;
    }

    public static TaskThreadPool getSecondaryInstance(){ return secondaryInstance;}

    public void execute(BackgroundTask task) {
        try {
            executor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            Logger2.error(TAG, "addToQueue() Exception has happened!Form rejected execution");
        }
    }
}
