/*
 * path is copied from FeedbackLogHelper.logPath once, when this class is first loaded; a later
 * change to logPath is not seen here.
 */
package unnamed;

/**
 * The folder where FileUtils.saveBitmap saves pictures: the feedback log folder, so pictures
 * saved for a feedback are sent with its logs.
 */
public class StoragePaths {
    public static String path = FeedbackLogHelper.logPath;
}
