package unnamed;

import java.io.File;

/**
 * The app's folder on external storage ("<storage root>/arm"), where FileUtils2.saveBitmap saves
 * pictures.
 */
public class StoragePaths {
    public static String path = FileUtils2.getStoragePath() + File.separator + "arm";
}
