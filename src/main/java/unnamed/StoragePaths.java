package unnamed;

/**
 * The folder where FileUtils2.saveBitmap saves pictures: the feedback log folder, so pictures
 * saved for a feedback are sent with its logs.
 */
public class StoragePaths {
    public static String path = FeedbackLogHelper.logPath;
}
