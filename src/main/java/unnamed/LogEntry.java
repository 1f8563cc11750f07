/*
 * Holds one log record. The constructor stamps the time, thread id and process id, and the file
 * and line of a chosen stack frame; callers then append message parts. The output is a bracketed
 * header of date, level letter, prefix, tag, process:thread and file:line, followed by a space and
 * the message. toString joins the two parts, while toHeaderString and toMessageString return each
 * one alone.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    public int processId;

    public String fileName;

    public int lineNumber;

    /**
     * Filled by append and appendThrowable; the toString-style methods read it without clearing
     * it.
     */
    public final StringBuilder message = new StringBuilder();

    public String tag = null;

    /**
     * Kept only when the constructor receives a null header.
     */
    public String prefix = "HMS";

    /**
     * An Android Log priority, turned into a letter by levelName.
     */
    public int level = 0;

    public long timeMillis = 0L;

    public long threadId = 0L;

    // 调用栈中用于获取文件名和行号的下标
    public int stackDepth = 0;

    // 构造函数
    public LogEntry(int stackDepth, String tag, int level, String header) {
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        if (header != null) {
            this.prefix = header;
        }
        // Runs last so that the capture uses the stackDepth just set. The index counts
        // Thread.getStackTrace frames from the top, so callers must pick a depth that skips this
        // constructor, captureCallerInfo and any logging wrappers.
        captureCallerInfo();
    }

    public <T> LogEntry append(T obj) {
        message.append(obj);
        return this;
    }

    public LogEntry appendThrowable(Throwable throwable) {
        // Appends a newline and then the full trace text. Log.getStackTraceString gives an empty
        // string for a null throwable.
        this.append('\n').append(Log.getStackTraceString(throwable));
        return this;
    }

    /**
     * 使用prefix做log前缀
     */
    public String toHeaderString() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        return builder.toString();
    }

    public final StringBuilder appendHeader(StringBuilder sb) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // format accepts the long millis value as a Number.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String dateStr = spf.format(timeMillis);
        String levelStr = levelName(level);

        sb.append('[');
        sb.append(dateStr); // 日期
        sb.append(' ');
        sb.append(levelStr); // 级别
        sb.append('/');
        sb.append(this.prefix); // 日志前缀
        sb.append('/');
        sb.append(this.tag); // 日志Tag
        sb.append(' ');
        sb.append(processId); // ProcessId
        sb.append(':');
        sb.append(threadId); // ThreadId
        sb.append(' ');
        sb.append(fileName); // FileName
        sb.append(':');
        sb.append(lineNumber); // LineNumber
        sb.append(']');

        return sb;
    }

    public String toMessageString() {
        StringBuilder builder = new StringBuilder();
        appendMessage(builder);
        return builder.toString();
    }

    public final StringBuilder appendMessage(StringBuilder sb) {
        // This leading space separates the message from the header in toString, and
        // toMessageString keeps it too.
        sb.append(' ');
        sb.append(message.toString());
        return sb;
    }

    /**
     * 记录时间、线程、进程以及调用处的文件名和行号
     */
    public final LogEntry captureCallerInfo() {
        timeMillis = System.currentTimeMillis();

        Thread currentThread = Thread.currentThread();
        threadId = currentThread.getId();
        processId = android.os.Process.myPid();

        StackTraceElement[] stackTraceElements = currentThread.getStackTrace();
        // If the stack has no frame at stackDepth, fileName stays null and lineNumber stays 0, so
        // the header shows null:0.
        if (stackTraceElements.length > stackDepth) {
            StackTraceElement callerStack = stackTraceElements[stackDepth];
            fileName = callerStack.getFileName();
            lineNumber = callerStack.getLineNumber();
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder formatted = new StringBuilder();
        appendHeader(formatted);
        appendMessage(formatted);
        return formatted.toString();
    }

    /**
     * Any value other than DEBUG, INFO, WARN or ERROR is printed as its number, for example
     * VERBOSE prints as 2 and ASSERT as 7.
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return String.valueOf(level);
        }
    }
}
