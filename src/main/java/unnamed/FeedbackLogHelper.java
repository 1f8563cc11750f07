/*
 * Points at the same log directory AppLogger writes and moves sent files into a sibling folder.
 */
package unnamed;

import com.peldevo.foundation.AppContext;

import java.io.File;

/**
 * The log files sent with a feedback (the ones AppLogger writes), and moving them aside once they
 * were sent so the next feedback carries only newer logs.
 */
public class FeedbackLogHelper {
    /**
     * Built once when the class loads, so AppContext must be ready before first use.
     */
    public static String logPath = AppContext.instance().getFilesDir() + File.separator + "log";

    /**
     * Moves every file of the directory into "<directory>_uploaded".
     */
    public static void markUploaded(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        // E.g. ".../files/log" moves into ".../files/log_uploaded", created beside it when
        // missing.
        File uploaded = new File(path + "_uploaded");
        uploaded.mkdirs();
        for (File file : files) {
            file.renameTo(new File(uploaded, file.getName()));
        }
    }
}
