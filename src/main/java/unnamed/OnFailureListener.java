/*
 * Single-method callback, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Receives the exception that made an operation fail.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
