package unnamed;

/**
 * Download progress handed to FileCallback.downloadProgress on the main thread.
 */
public class Progress {

    /**
     * Share of the body written so far, 0 to 1; stays 0 when the server sends no length.
     */
    public float fraction;
}
