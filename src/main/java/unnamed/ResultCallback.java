package unnamed;

/**
 * Receives a finished Task2. Having a single method lets callers pass a lambda.
 */
public interface ResultCallback {
    public void onResult(Task2 task);
}
