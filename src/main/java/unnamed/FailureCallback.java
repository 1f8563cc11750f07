package unnamed;

/**
 * Receives the exception that made an operation fail.
 */
public interface FailureCallback {
    void onFailure(Exception e);
}
