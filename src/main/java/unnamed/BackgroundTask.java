package unnamed;

/**
 * A unit of work for TaskThreadPool.
 */
public interface BackgroundTask extends Runnable {
}
