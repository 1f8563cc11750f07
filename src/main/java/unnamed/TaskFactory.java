/*
 * Runs a Callable on an executor the caller supplies and exposes its outcome as a Task2 backed by
 * CallableTask. The worker completes the task once, with either the value or the thrown exception.
 * CallableTask then calls the success or failure listeners registered so far, and calls listeners
 * added later at once on the adding thread. getResult turns a finished task into a value or an
 * exception, AwaitListener releases a latch on completion, and checkNotOnMainThread throws on the
 * main looper's thread.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Creates tasks that run a Callable on an executor, and reads their outcome.
 */
public class TaskFactory {

    public <TResult> Task2<TResult> callInBackground(Executor executor, final Callable<TResult> callable) {
        final CallableTask<TResult> task = new CallableTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result still counts as success, because success is judged only by a
                    // null exception.
                    task.complete(callable.call(), null);
                } catch (Exception e) {
                    // Any checked or unchecked Exception from the callable fails the task; Errors
                    // are not caught here.
                    task.complete(null, e);
                }
            }
        });
        return task;
    }

    public static void checkNotOnMainThread(String message) {
        // Looper.myLooper is null on a thread without a looper, which differs from the main
        // looper, so such threads pass the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Meant for a finished task; on a CallableTask still running, isSuccessful and isCanceled are
     * both false, so the caller gets an ExecutionException with a null cause.
     */
    public static <TResult> TResult getResult(Task2<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Opens the latch once the task it listens to has succeeded or failed.
     */
    public static class AwaitListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener {
        /**
         * With a count of one, the first success or failure callback releases every thread waiting
         * on the latch; later calls change nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }
    }

    /**
     * Finishes once, with a result or an exception, and tells the listeners added before or after.
     */
    public static class CallableTask<TResult> extends Task2<TResult> {
        /**
         * Guards complete, result and exception, and the choice between queueing a listener and
         * calling it at once.
         */
        public final Object lock = new Object();
        public boolean complete;
        public TResult result;
        public Exception exception;
        /**
         * Listeners added before completion; the completing thread reads them after it releases
         * the lock.
         */
        public final List<OnFailureListener> failureCallbacks = new ArrayList<>();
        public final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();

        public void complete(TResult result, Exception exception) {
            synchronized (lock) {
                this.result = result;
                this.exception = exception;
                complete = true;
            }
            // Listeners run outside the lock and on the thread that completes the task, which for
            // callInBackground is the executor's thread.
            if (exception == null) {
                for (OnSuccessListener<TResult> listener : successListeners) {
                    listener.onSuccess(result);
                }
            } else {
                for (OnFailureListener callback : failureCallbacks) {
                    callback.onFailure(exception);
                }
            }
        }

        @Override
        public boolean isComplete() {
            synchronized (lock) {
                return complete;
            }
        }

        @Override
        public boolean isSuccessful() {
            synchronized (lock) {
                return complete && exception == null;
            }
        }

        @Override
        public TResult getResult() {
            synchronized (lock) {
                return result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (lock) {
                return exception;
            }
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Task2<TResult> addOnFailureListener(OnFailureListener callback) {
            synchronized (lock) {
                // While the task runs, the callback is queued; once it has finished, the callback
                // runs at once on this thread, and only if the task failed.
                if (!complete) {
                    failureCallbacks.add(callback);
                    return this;
                }
            }
            if (exception != null) {
                callback.onFailure(exception);
            }
            return this;
        }

        @Override
        public Task2<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            synchronized (lock) {
                // Same pattern as addOnFailureListener: queued while running, otherwise called at
                // once with the stored result, only when there is no exception.
                if (!complete) {
                    successListeners.add(listener);
                    return this;
                }
            }
            if (exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }
    }
}
