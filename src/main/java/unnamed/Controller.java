/*
 * Declares a readiness check plus pause, reset and finish operations.
 */
package unnamed;

public interface Controller {

    boolean isReady();

    void pause();

    void reset();

    void finish();
}
