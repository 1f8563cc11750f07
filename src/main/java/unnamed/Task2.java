/*
 * Abstract result of an asynchronous operation: subclasses report completion, success, result,
 * error and cancellation, and accept success or failure listeners.
 */
package unnamed;

public abstract class Task2<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract boolean isCanceled();

  public abstract   Task2<TResult> addOnFailureListener(OnFailureListener callback);

    public abstract Task2<TResult> addOnSuccessListener(OnSuccessListener<TResult> callback);


}
