/*
 * Generic over the result type, so each task fixes its own TResult.
 */
package unnamed;

/**
 * Receives the result of a task that succeeded (Task2.addOnSuccessListener takes it).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
