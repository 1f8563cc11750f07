/*
 * Adds nothing to FileCallback; the constructor passes the target directory and file name straight
 * through.
 */
package unnamed;

/**
 * The same download callback as FileCallback, under the name the playback download uses.
 */
public abstract class ProgressFileCallback extends FileCallback {

    public ProgressFileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
