/*
 * Writes the given files into one zip in the cache directory. Each new instance repoints the
 * shared static zipFile.
 */
package unnamed;

import com.peldevo.foundation.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip in the app's cache directory.
 */
public class ZipHelper {
    /**
     * The zip of the latest ZipHelper.
     */
    public static File zipFile;

    public ZipHelper(String zipName) {
        // Every new instance overwrites this static, so the field names the zip of the latest
        // instance.
        zipFile = new File(AppContext.instance().getCacheDir(), zipName);
    }

    /**
     * Writes each existing file as an entry named after it; false when writing fails.
     */
    public boolean zipFiles(String[] paths) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : paths) {
                File file = new File(path);
                // Missing paths and directories are skipped rather than failing the whole zip.
                if (!file.isFile()) {
                    continue;
                }
                // Entries use only the base name, so two files with the same name throw a
                // ZipException, which is an IOException, and the method returns false.
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
