/*
 * Holds only the CopyListener callback type; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * Stream helpers of the image store.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Told while a stream is copied into the store: bytes copied so far and the total (-1 when
     * unknown). Returning false stops the copy.
     */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }
}
