/*
 * Static fields are set when the class loads, which needs AppContext.instance() to already return
 * a context; otherwise class initialisation fails.
 */
package unnamed;

import android.content.Context;

import com.peldevo.foundation.AppContext;

import java.io.File;

/**
 * Where downloaded files live. The device pictures of the device configurations are downloaded to
 * DOWNLOAD_PATH under their cache key (e.g. "X1DefaultPicBitmap") and read back by BitmapDiskCache
 * through the other names, which are the same directory.
 */
public class AppPaths {
    public static Context appContext = AppContext.instance();

    /**
     * The app-private files directory plus "download"; nothing here creates the directory.
     */
    public static String DOWNLOAD_PATH = appContext.getFilesDir() + File.separator + "download";

    /**
     * The aliases copy the string at load time, so reassigning DOWNLOAD_PATH later does not move
     * them.
     */
    public static String CACHE_PATH = DOWNLOAD_PATH;

    public static String cacheDir = DOWNLOAD_PATH;

    public static String bitmapDir = DOWNLOAD_PATH;

    public static String imageCacheDir = DOWNLOAD_PATH;

    /**
     * Config key of the number of history tab marks last shown.
     */
    public static String TAB_MARK_COUNT_KEY = "tab_mark_count";
}
