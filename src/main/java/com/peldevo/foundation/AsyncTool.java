/*
 * A single process-wide instance hands every task to one cached thread pool, which starts threads
 * as needed and reuses idle ones. addTask sends every task to that pool, whatever its type.
 */
package com.peldevo.foundation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, on a pool chosen by the kind of work.
 */
public class AsyncTool {

    public enum ETaskType {
        IO_BOUND
    }

    public static final AsyncTool sInstance = new AsyncTool();

    public final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static AsyncTool instance() {
        return sInstance;
    }

    public void addTask(ETaskType type, Runnable task) {
        ioExecutor.execute(task);
    }
}
