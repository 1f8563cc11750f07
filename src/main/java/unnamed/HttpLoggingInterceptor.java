/*
 * An OkHttp interceptor that writes one log entry before sending and one after the answer, at a
 * settable java.util.logging level (INFO by default). A body is written as text only when its
 * media type looks textual, and as a byte count otherwise. The level starts at NONE, so nothing is
 * logged until setLevel(BODY).
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and answer to the java.util.logging logger named by the tag: at BODY the request
 * line, headers and text bodies and the answer's status, headers and text body; at NONE nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum LogLevel {
        NONE, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * Volatile, so a level set from another thread is seen by the next intercept without locking.
     */
    private volatile LogLevel level = LogLevel.NONE;
    private volatile Level javaLevel = Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setJavaLevel(Level javaLevel) {
        this.javaLevel = javaLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request passes untouched and no body is read.
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        appendHeaders(log, request.headers());
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                // The request body is copied into a buffer and decoded as UTF-8, whatever charset
                // its media type names.
                body.writeTo(buffer);
                log.append(buffer.readString(UTF8)).append('\n');
            } else {
                // contentLength is -1 when the length is unknown, which logs as "(-1-byte body)".
                log.append("(").append(body.contentLength()).append("-byte body)\n");
            }
        }
        logger.log(javaLevel, log.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(request.url()).append(" (").append((System.nanoTime() - start) / 1000000).append(" ms)\n");
        appendHeaders(log, response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller still reads
            // the whole answer. Longer bodies appear cut off in the log.
            log.append(response.peekBody(1024 * 1024).string());
        }
        logger.log(javaLevel, log.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        // For example, application/json has subtype json and counts as text, while image/png does
        // not. A missing media type never counts.
        return type.type().equals("text") || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
