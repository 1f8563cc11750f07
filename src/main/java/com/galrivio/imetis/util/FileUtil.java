/*
 * Reports a file's size in bytes, treating a missing file as 0.
 */
package com.galrivio.imetis.util;

import java.io.File;

public class FileUtil {

    /**
     * Size in bytes, 0 when the file does not exist.
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }
}
