/*
 * Blocks a worker thread on a Task2 until it settles, and starts callables as Task2 work on the
 * background executor through one shared static TaskFactory.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class TaskUtils {
    public static TaskFactory taskFactory = new TaskFactory();

    public static <TResult> TResult await(Task2<TResult> task) throws ExecutionException, InterruptedException {
        TaskFactory.checkNotOnMainThread("await must not be called on the UI thread");
        // A canceled task is not waited on, and its result is read at once.
        if (task.isCanceled()) {
            return TaskFactory.getResult(task);
        }
        // block until one of the listeners releases the latch
        TaskFactory.AwaitListener<TResult> taskImpl = new TaskFactory.AwaitListener();
        // Registered for both success and failure, so either outcome ends the wait.
        task.addOnSuccessListener(taskImpl);
        task.addOnFailureListener(taskImpl);
        taskImpl.latch.await();
        return TaskFactory.getResult(task);
    }

    public static <TResult> Task2<TResult> callAsync(Callable<TResult> callable) {
        return taskFactory.callInBackground(ExecutorProvider.backgroundExecutor(), callable);
    }
}
