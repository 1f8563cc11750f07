/*
 * Reports a finished task's failure to an OnFailureListener on the supplied executor, and ignores
 * tasks that are still pending or that succeeded.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerTask<TResult> implements TaskCompletionHandler<TResult> {
    public OnFailureListener listener;
    public Executor executor;
    public final Object lock = new Object();

    public ListenerTask(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        // Only a completed, unsuccessful task gets past this check, so nothing is scheduled for a
        // pending or successful one.
        if ((!task.isComplete())||(task.isSuccessful())) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The null check and the callback run together under lock; a null listener makes
                // the queued run do nothing.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onFailure(task.getException());
                    }
                }
            }
        });
    }
}
