/*
 * Static helpers around files on the device: checks for external storage, a JPEG writer into
 * StoragePaths.path, and hand-offs to the system media scanner and share sheet. None keep state;
 * each call works from the path it is given or builds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Description：文件工具类<br/>
 * File helpers: storage checks plus media scanning, sharing and buffer writes.
 */
public class FileUtils {

    /*** 外部存储根目录 **/
    static {
        // The path is built here but not kept. getStoragePath() returns null when storage is not
        // mounted, so this gives "null" plus the separator.
        String rootPath = getStoragePath() + File.separator;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String strFile) {
        // Any exception while checking counts as "not found". For example, a null path makes the
        // File constructor throw NullPointerException, so the result is false.
        try {
            // Only existence is tested, so a directory at the path also counts as present.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取外部存储根目录
     *
     * @return 返回根目录
     */
    public static String getStoragePath() {
        // Returns null when external storage is not mounted, so callers must check before building
        // paths.
        String mSdRootPath;
        if (isExternalStorageMounted()) {
            // 获取SD卡的目录,等同于Environment.getExternalStorageDirectory()
            mSdRootPath = Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
        return mSdRootPath;
    }

    /**
     * 判断SDcard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static boolean isExternalStorageMounted() {
        // Compares the state string, so any state other than MEDIA_MOUNTED, read-only mounts
        // included, gives false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    /**
     * An existing file with the same name is never overwritten. mkdir() creates only the last
     * directory level, so its parent must already exist. The bitmap is written as JPEG at quality
     * 80, and write errors are only printed.
     */
    public static void saveBitmap(String bitName, Bitmap mBitmap) {
        File fp = new File(StoragePaths.path);
        if (!fp.exists()) {
            fp.mkdir();
        }
        File f = new File(StoragePaths.path, bitName);
        if (fileExists(f.getPath())) {
            return;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the file so galleries show it.
     */
    public static void scanFile(String path, Context context) {
        // The application context keeps the scan from holding an activity; the null MIME types let
        // the scanner infer the type from the extension, and no callback is reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Opens the system share sheet for the file (through the app's ".fileprovider" on N and later).
     */
    public static void shareFile(Activity activity, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the chooser's default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        // Glide's ByteBufferUtil writes the buffer to the file; an IOException goes to the caller.
        ByteBufferUtil.toFile(buffer, file);
    }

    /**
     * From the file extension, e.g. "video/mp4" (any type when unknown).
     */
    static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return type == null ? "*/*" : type;
    }
}
