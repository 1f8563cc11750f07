/*
 * Every public call enters the synchronized log method, which drops messages below CONFIG.level,
 * finds the calling frame and builds one LogEntry. That entry goes to logcat and, optionally, to a
 * file. CONFIG is a single shared mutable object handed out by builder, so a setting changed there
 * applies to the next call on any thread.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger behind Logger2: each call becomes a LogEntry (time, level, thread, caller) that
 * goes to logcat and, when saveFile is on, is appended to a daily file "<fileName>_<yyyyMMdd>.log"
 * in logPath. Configured once through builder().
 */
public class AppLogger {

    public static class Config {
        public boolean logEnabled = true;
        /**
         * The default tag for calls without their own; it is also passed to every LogEntry.
         */
        public String tag = "AppLogger";
        public boolean threadInfo;
        public int methodCount;
        public boolean border;
        public boolean trace;
        public String logPath;
        public String host;
        public String fileName = "log";
        public boolean saveFile;
        public boolean saveLevel;
        /**
         * The default, VERBOSE, lets every level through.
         */
        public int level = Log.VERBOSE;
        public int block;
        public int another;
        public int type;

        /** Logcat output on or off. */
        public void setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /** Adds the thread name to each message. */
        public void setThreadInfo(boolean threadInfo) {
            this.threadInfo = threadInfo;
        }

        /** How many calling frames trace adds below the message. */
        public void setMethodCount(int methodCount) {
            this.methodCount = methodCount;
        }

        /** Frames logcat output with separator lines. */
        public void setBorder(boolean border) {
            this.border = border;
        }

        /** Adds the calling frames (methodCount of them) to each message. */
        public void setTrace(boolean trace) {
            this.trace = trace;
        }

        public void setLogPath(String logPath) {
            this.logPath = logPath;
        }

        public String getLogPath() {
            return logPath;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /** Log files on or off. */
        public void setSaveFile(boolean saveFile) {
            this.saveFile = saveFile;
        }

        public void setSaveLevel(boolean saveLevel) {
            this.saveLevel = saveLevel;
        }

        /** Lowest level written to logcat and files. */
        public void setLevel(int level) {
            this.level = level;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public void setAnother(int another) {
            this.another = another;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private static final Config CONFIG = new Config();

    public static Config builder() {
        return CONFIG;
    }

    public static void verbose(Object... msg) {
        log(Log.VERBOSE, CONFIG.tag, msg);
    }

    public static void verboseWithTag(String tag, Object... msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void debug(Object... msg) {
        log(Log.DEBUG, CONFIG.tag, msg);
    }

    public static void logWithTag(String tag, Object... msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(Object... msg) {
        log(Log.INFO, CONFIG.tag, msg);
    }

    public static void error(Object... msg) {
        log(Log.ERROR, CONFIG.tag, msg);
    }

    /**
     * Synchronized so concurrent calls cannot interleave their border lines in logcat or their
     * lines in the same file.
     */
    private static synchronized void log(int level, String tag, Object[] msg) {
        // Android levels rise from VERBOSE to ERROR, so with level set to INFO, verbose and debug
        // calls return here at once and cost no stack walk.
        if (level < CONFIG.level) {
            return;
        }
        // The first frame outside the loggers is the caller; LogEntry's own frames come two above.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Stays 0 when every examined frame belongs to the loggers or to Thread.
        int caller = 0;
        for (int i = 1; i < stack.length; i++) {
            String name = stack[i].getClassName();
            // Logger2 is matched by its name string, so moving it out of package unnamed would
            // make its frames count as the caller.
            if (!name.equals(AppLogger.class.getName()) && !name.equals(Thread.class.getName())
                    && !name.equals("unnamed.Logger2")) {
                caller = i;
                break;
            }
        }
        LogEntry entry = new LogEntry(caller + 2, tag, level, CONFIG.tag);
        if (CONFIG.threadInfo) {
            // The thread name goes before the message text in square brackets.
            entry.append("[").append(Thread.currentThread().getName()).append("] ");
        }
        for (int i = 0; i < msg.length; i++) {
            // A space goes between arguments but not before the first.
            entry.append(i == 0 ? "" : " ").append(msg[i]);
        }
        if (CONFIG.trace) {
            // Adds at most methodCount frames, starting at the caller; e.g. methodCount 3 adds the
            // caller and the two frames above it, and 0 adds none even with trace on.
            for (int i = caller; i < stack.length && i < caller + CONFIG.methodCount; i++) {
                entry.append("\n    at ").append(stack[i]);
            }
        }
        if (CONFIG.logEnabled) {
            // Border lines are separate logcat entries with the same level and tag, written before
            // and after the message.
            String line = "────────────────────────";
            if (CONFIG.border) {
                Log.println(level, tag, line);
            }
            Log.println(level, tag, entry.toString());
            if (CONFIG.border) {
                Log.println(level, tag, line);
            }
        }
        // Without a path no file is written, even with saveFile on, and no warning is given.
        if (CONFIG.saveFile && CONFIG.logPath != null) {
            File dir = new File(CONFIG.logPath);
            // The result is ignored: if the directory cannot be made, the FileWriter below fails
            // and the IOException branch reports it.
            dir.mkdirs();
            // The day comes from the entry's own time, not the write time; Locale.US keeps the
            // digits ASCII in the file name.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(entry.timeMillis));
            // true opens the file in append mode, so one file collects the whole day; the writer
            // is opened and closed for each entry.
            try (FileWriter writer = new FileWriter(new File(dir, CONFIG.fileName + "_" + day + ".log"), true)) {
                writer.write(entry.toString());
                writer.write('\n');
            } catch (IOException e) {
                // A failed write is reported to logcat as a warning and never reaches the caller.
                Log.w(tag, "log file not written: " + e);
            }
        }
    }
}
