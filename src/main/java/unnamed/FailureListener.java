package unnamed;

/**
 * Receives the result of a task that succeeded (Task2.addOnFailureListener takes it).
 */
public interface FailureListener<TResult> {
    void onSuccess(TResult result);
}
