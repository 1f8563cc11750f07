/*
 * Whole-file byte reads and writes through java.nio.file.Files that return null instead of
 * throwing.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileIoHelper {

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readFileBytes(String path) {
        try {
            // The whole file is loaded into memory; a missing file throws NoSuchFileException, an
            // IOException, so it gives null.
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bytes to dir/name (creating dir), replacing any file there; null on failure.
     */
    public static File saveBytes(byte[] data, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // The default options create the file or truncate an existing one.
            Files.write(file.toPath(), data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
