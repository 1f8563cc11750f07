/*
 * A holder built per load and read by LoadAndDisplayImageTask. uri says where the bytes come from,
 * cacheKey names the memory cache entry, targetSize bounds the decode, and options control
 * post-processing and sync loading.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Everything a load task needs about one image for one target. ImageLoadingInfo is the same class
 * under its second name.
 */
public class ImageRequestInfo {
    final String uri;
    final DisplayTarget target;
    final ImageSize targetSize;
    final String cacheKey;
    final DisplayOptions options;
    final ImageLoadingListener listener;
    final ImageLoadingProgressListener progressListener;
    /**
     * Tasks given the same lock do their cache lookup and fetch one at a time, so the second task
     * finds the first task's bitmap in the cache.
     */
    final ReentrantLock loadFromUriLock;

    public ImageRequestInfo(String uri, DisplayTarget target, ImageSize targetSize, String cacheKey, DisplayOptions options,
                            ImageLoadingListener listener, ImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
        this.uri = uri;
        this.target = target;
        this.targetSize = targetSize;
        this.cacheKey = cacheKey;
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
        this.loadFromUriLock = loadFromUriLock;
    }
}
