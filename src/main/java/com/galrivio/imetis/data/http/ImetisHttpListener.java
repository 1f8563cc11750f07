/*
 * Exactly one method runs per request, on an OkHttp thread or, for a malformed URL, on the
 * caller's thread.
 */
package com.galrivio.imetis.data.http;

/**
 * Result of one request made through ImetisHttpUtils: the response body on HTTP 2xx, otherwise an
 * error text that starts with the HTTP status (e.g. "401 Unauthorized") or names the I/O failure.
 */
public interface ImetisHttpListener {
    void onSuccess(String response);

    void onError(String error);
}
