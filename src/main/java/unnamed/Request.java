/*
 * Base class for what every request shares, plus the one asynchronous send path. Subclasses supply
 * buildRequest. execute adds the tag and headers, hands the call to OkHttp and retries IO failures
 * up to OkGoConfig's retryCount. Every outcome then goes through deliver, the only caller of the
 * callback methods after onStart. params and headers merge with putAll, so a later value for the
 * same key replaces an earlier one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.exception.HttpException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request of OkGoConfig's client: url, tag, parameters and headers, and execute(), which sends it
 * asynchronously and hands the outcome to a callback on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /**
     * LinkedHashMap keeps the order in which parameters were added, and that is the order in which
     * the bodies send them.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Adds the entries (a null map adds none). Entries with a null value are not sent.
     */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headers.putAll(headers.headers);
        return (R) this;
    }

    /**
     * The OkHttp request with url, parameters and body; headers and tag are added by execute.
     */
    protected abstract okhttp3.Request.Builder buildRequest();

    /**
     * Runs callback.onStart on the main thread (it may still add headers), then sends the request.
     * An answer outside 2xx fails with HttpException; otherwise the callback converts the body on the
     * network thread. onSuccess or onError and then onFinish follow on the main thread. A call
     * cancelled through OkGoConfig only gets onFinish.
     */
    public void execute(final BaseCallBack<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // onStart runs before buildRequest, so headers or parameters it adds still reach
                // this request.
                callback.onStart(Request.this);
                Call call;
                try {
                    // Any exception while building, such as an invalid URL or an unreadable file,
                    // goes to onError without a network call, and onFinish still follows.
                    okhttp3.Request.Builder builder = buildRequest().tag(tag);
                    for (Map.Entry<String, String> e : headers.headers.entrySet()) {
                        if (e.getValue() != null) {
                            builder.header(e.getKey(), e.getValue());
                        }
                    }
                    call = OkGoConfig.getInstance().getOkHttpClient().newCall(builder.build());
                } catch (Exception e) {
                    deliver(callback, new ApiResponse2<T>(null, e, null), false);
                    return;
                }
                enqueue(call, callback, 0);
            }
        });
    }

    private void enqueue(Call call, final BaseCallBack<T> callback, final int attempt) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only IO failures are retried, and never a cancelled call. With retryCount 2 a
                // call is tried at most three times (attempts 0, 1 and 2), and the last failure is
                // delivered. clone is needed because an OkHttp call can be executed only once.
                if (!call.isCanceled() && attempt < OkGoConfig.getInstance().retryCount) {
                    enqueue(call.clone(), callback, attempt + 1);
                    return;
                }
                deliver(callback, new ApiResponse2<T>(null, e, null), call.isCanceled());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ApiResponse2<T> result;
                // A non-2xx answer skips convertResponse, so the callback never parses an error
                // body.
                if (!response.isSuccessful()) {
                    result = new ApiResponse2<>(null, new HttpException("HTTP " + response.code() + " " + response.message()), response);
                } else {
                    try {
                        result = new ApiResponse2<>(callback.convertResponse(response), null, response);
                    } catch (Throwable t) {
                        result = new ApiResponse2<>(null, t, response);
                    }
                }
                // Closed after conversion in every case, so convertResponse must read everything
                // it needs from the body before it returns.
                response.close();
                deliver(callback, result, call.isCanceled());
            }
        });
    }

    private void deliver(final BaseCallBack<T> callback, final ApiResponse2<T> result, final boolean cancelled) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    // The exception is the only test, so a null converted value with no exception
                    // still counts as success.
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                }
                callback.onFinish();
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        // Runs at once on the main thread, so for a main-thread caller onStart happens before
        // execute returns; from any other thread the runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
