/*
 * Keeps one process-wide holder of the HTTP client plus request defaults, creates GET and POST
 * request builders, and cancels calls through the client's dispatcher. Setters return this so they
 * chain, and a default client is made on first use if none was set. Cancelling reaches only calls
 * running on the client returned by getOkHttpClient, so swapping clients later leaves earlier
 * calls out of reach.
 */
package unnamed;

import android.app.Application;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP entry point: holds the OkHttpClient every GetRequest and PostRequest runs on (set by
 * MyApplication.initOkGo), and cancels pending requests by tag or all at once.
 */
public class OkGoConfig {

    /**
     * Created lazily on the first getInstance call.
     */
    private static OkGoConfig instance;

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    /**
     * How many times a request that got no answer (an IOException) is sent again.
     */
    int retryCount;

    /**
     * Synchronized so two threads calling first at once cannot each create an instance.
     */
    public static synchronized OkGoConfig getInstance() {
        if (instance == null) {
            instance = new OkGoConfig();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGoConfig setContext(Application context) {
        this.context = context;
        return this;
    }

    public OkGoConfig setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * The client set by setOkHttpClient, or a default one when none was set.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        // Lazy creation under this object's lock, so concurrent first calls share one client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Only NO_CACHE exists: every request goes to the server.
     */
    public OkGoConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGoConfig setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGoConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Cancels every waiting or running request whose tag equals the given one.
     */
    public void cancelTag(Object tag) {
        // A null tag cancels nothing, instead of matching untagged calls.
        if (tag == null) {
            return;
        }
        // Queued calls are checked before running ones; a call is matched by equals on the tag its
        // request carries.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        // Cancels every queued and running call of the client, whatever its tag.
        getOkHttpClient().dispatcher().cancelAll();
    }
}
