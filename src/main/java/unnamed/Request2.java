/*
 * Three commands start, pause and clear a request; the boolean getters report its state.
 */
package unnamed;

/**
 * An image request that can be started, paused and cleared, and asked for its progress.
 */
public interface Request2 {

    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isAnyComplete();

    boolean isEquivalentTo(Request2 other);
}
