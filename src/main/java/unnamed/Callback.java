/*
 * Implementations receive a job's result once the job has finished running.
 */
package unnamed;

/**
 * Tells the job scheduler that a job has finished, with its result.
 */
public interface Callback {
    void jobFinished(int result);
}
