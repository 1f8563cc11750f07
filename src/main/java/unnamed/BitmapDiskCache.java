/*
 * File-backed bitmap access with no memory cache, so every getBitmap call reads and decodes the
 * file again; the rest are stateless bitmap and path helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import java.io.File;

/**
 * Pictures kept as files (the downloaded device pictures in AppPaths) and small bitmap helpers.
 */
public class BitmapDiskCache {

    /**
     * The picture saved as dir/name, or null when there is none.
     */
    public static Bitmap getBitmap(String dir, String name) {
        File file = new File(dir, name);
        // isFile is false both for a missing path and for a directory, so both give null;
        // decodeFile also gives null for a file it cannot decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * The picture saved under name in the app's download directory.
     */
    public static Bitmap getBitmap(Context context, String name) {
        return getBitmap(AppPaths.DOWNLOAD_PATH, name);
    }

    /**
     * load and loadBitmap are plain aliases of getBitmap(dir, name).
     */
    public static Bitmap load(String dir, String name) {
        return getBitmap(dir, name);
    }

    public static Bitmap loadBitmap(String dir, String name) {
        return getBitmap(dir, name);
    }

    /**
     * External storage root (null when not mounted).
     */
    public static String getRootPath() {
        return FileUtils.getStoragePath();
    }

    /**
     * The app's external cache directory, or its internal one when there is no external storage.
     */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir is null when shared storage is unavailable, hence the fallback to
        // the internal cache.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * null for a null bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Filtering is on, which gives smoother results when shrinking.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A grey copy when gray is set, otherwise the bitmap itself.
     */
    public static Bitmap tint(Bitmap bitmap, boolean gray) {
        if (!gray) {
            return bitmap;
        }
        // A new ARGB_8888 bitmap of the same size, so the source bitmap is left untouched.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each colour to its grey value and keeps alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * What the activity's window shows now.
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out: with a width or height of 0, createBitmap
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
