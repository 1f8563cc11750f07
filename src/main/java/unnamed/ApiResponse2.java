/*
 * Wrapper built only inside its package from a body, an exception and the raw OkHttp Response, any
 * of which may be null; the getX methods are aliases of the short ones.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * The outcome of one request as a callback sees it: the converted body on success, the exception on
 * failure, and the HTTP status, reason and headers when the server answered at all (code -1 when it
 * did not, e.g. no network or a timeout).
 */
public class ApiResponse2<T> {

    private final T body;
    private final Throwable exception;
    private final Response rawResponse;

    ApiResponse2(T body, Throwable exception, Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public T getData() {
        return body;
    }

    public int code() {
        // -1 marks a missing response, not an HTTP code, so callers can tell a failure before any
        // answer from, e.g., a 500.
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public int getCode() {
        return code();
    }

    /**
     * The HTTP reason phrase, or the exception's message when there was no answer.
     */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        // Null when there was neither an answer nor an exception.
        return exception == null ? null : exception.getMessage();
    }

    public String getMessage() {
        return message();
    }

    public Headers headers() {
        // Null rather than empty headers when no response exists.
        return rawResponse == null ? null : rawResponse.headers();
    }

    public Throwable getException() {
        return exception;
    }
}
