/*
 * Callback interface; onComplete receives the finished Task2 so the handler can read its outcome.
 */
package unnamed;

/**
 * Told once a task has finished, whatever its outcome.
 */
public interface TaskCompletionHandler<TResult> {
    void onComplete(Task2<TResult> task);
}
