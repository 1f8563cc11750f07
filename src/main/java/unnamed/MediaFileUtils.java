/*
 * Registers a saved picture or video with the gallery: before Android 10 by inserting a MediaStore
 * row, from Android 10 on only through the media scan.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adding saved media to the gallery.
 */
public class MediaFileUtils extends FileUtils {

    /**
     * Inserts the file into MediaStore (videos or images, by type). From Android 10 the media store takes no
     * file path from an app; there the media scan (scanFile) adds the file.
     */
    public static void addToGallery(String path, Context context) {
        // Nothing is inserted here from Android 10 on; callers rely on scanFile there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        File file = new File(path);
        String type = mimeType(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Any type starting with "video/" goes to the video table; everything else, including
        // unknown types, goes to the image table.
        Uri table = type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(table, values);
    }

    /**
     * Only swaps the argument order for FileUtils.scanFile.
     */
    public static void scanFile(Context context, String path) {
        scanFile(path, context);
    }
}
