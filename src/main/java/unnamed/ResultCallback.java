package unnamed;

/**
 * Receives a finished TaskResult. Having a single method lets callers pass a lambda.
 */
public interface ResultCallback {
    public void onResult(TaskResult task);
}
