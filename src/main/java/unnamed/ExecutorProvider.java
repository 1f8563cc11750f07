/*
 * One cached thread pool for the whole process: threads start as work arrives, and idle ones are
 * reused or end after a minute unused.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors that TaskUtils runs its work on.
 */
public class ExecutorProvider {
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static Executor backgroundExecutor() {
        return BACKGROUND;
    }
}
