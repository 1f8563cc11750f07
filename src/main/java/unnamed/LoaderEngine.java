/*
 * Runs load, post-process and callback work on one shared pool of three threads, and keeps a
 * view-to-key map plus a lock per uri. prepareDisplayTask records the memory cache key a view now
 * waits for, and cancelDisplayTask drops it. getLoadingKeyForView lets a running task compare its
 * own key with the view's current one. getLockForUri hands every caller the same lock object for
 * the same uri, so loads of one image can be serialized.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the image loader's tasks on a small thread pool and remembers which image each view is
 * waiting for, so a view reused for another image does not get the old one. ImageLoaderEngine is the
 * same class under its second name.
 */
public class LoaderEngine {
    final ImageLoaderConfiguration configuration;
    /**
     * All three submit methods share these three threads, so a slow load also delays
     * post-processing and callbacks queued behind it.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views dropped by the UI leave the map on their own; the synchronized wrapper
     * is needed because pool threads read it while the UI thread writes it.
     */
    private final Map<View, String> cacheKeysForViews = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final Map<String, ReentrantLock> uriLocks = new HashMap<>();

    public LoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void submitLoadTask(LoadAndDisplayImageTask task) {
        executor.execute(task);
    }

    public void submitPostProcessTask(BitmapPostProcessTask task) {
        executor.execute(task);
    }

    /** Runs a display step on the pool when there is no handler to post it to. */
    void fireCallback(Runnable runnable) {
        executor.execute(runnable);
    }

    public void prepareDisplayTask(DisplayTarget target, String memoryCacheKey) {
        // A second call for the same view overwrites the first key, so a task still running for
        // the old image sees a mismatch.
        cacheKeysForViews.put(target.getView(), memoryCacheKey);
    }

    public void cancelDisplayTask(DisplayTarget target) {
        cacheKeysForViews.remove(target.getView());
    }

    /** The memory cache key of the image the target waits for, or null. */
    String getLoadingKeyForView(DisplayTarget target) {
        return cacheKeysForViews.get(target.getView());
    }

    /** One lock per uri, so one image is fetched once even when several views ask for it. */
    public ReentrantLock getLockForUri(String uri) {
        // Lookup and insert happen under one monitor, so two threads asking for a new uri at once
        // cannot create two different locks.
        synchronized (uriLocks) {
            ReentrantLock lock = uriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(uri, lock);
            }
            return lock;
        }
    }
}
