package unnamed;

/**
 * FileUtils.scanFile under the name CaptureDialog uses.
 */
public class MediaScanner extends FileUtils {
}
