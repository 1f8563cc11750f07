/*
 * Displays images in views as a lazily created singleton. displayImage tags the ImageView with the
 * uri, wraps it and delegates to displayImageInternal. That method takes one of three paths: an
 * empty uri shows a placeholder or nothing; a memory-cache hit displays the bitmap, after an
 * optional post-process task; a miss starts a LoadAndDisplayImageTask. Both the configuration and
 * engine fields are read on every request, so they must be assigned before any display call.
 * getHandler decides where async results are posted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Singleton for loading images and displaying them in views.
 */

public class ImageLoader {

    public static final String TAG = "ah";

    /**
     * volatile, with the null check repeated inside the lock, makes every thread see one fully
     * constructed instance.
     */
    public static volatile ImageLoader instance;

    /**
     * Returns singleton class instance
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;

    public ImageLoadingListener defaultListener = new SimpleImageLoadingListener();

    public final void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }


    public void displayImage(final String uri, ImageView imageView,
                              DisplayOptions options) {
        imageView.setTag(uri);

        // No listeners are passed, so defaultListener is used and no progress is reported.
        displayImageWithListener(uri, new ImageViewAware(imageView),
                options, null, null
        );
    }

    /**
     * Displays the image from <b>uri</b> in <b>target</b>: from the memory cache when it holds the image,
     * otherwise by a load task, run at once for synchronous options and queued otherwise.
     * Missing options and listener fall back to the configuration's and the default ones.
     *
     * @throws IllegalStateException    if no configuration was set
     * @throws IllegalArgumentException if passed <b>target</b> is null
     */
    public void displayImageInternal(String uri, DisplayTarget target, DisplayOptions options,
                             ImageSize imageSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        checkInit();

        if (target == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        // Missing arguments fall back to the shared default listener and the configuration's
        // default options.
        if (listener == null) listener = defaultListener;
        if (options == null) options = configuration.defaultDisplayOptions;

        // An empty uri cancels any pending task for this target and shows the empty-uri image or
        // nothing. It then completes with a null bitmap without loading.
        if (TextUtils.isEmpty(uri)) {
            engine.cancelDisplayTask(target);
            listener.onLoadingStarted(uri, target.getView());
            if (options.shouldShowImageForEmptyUri()) {
                target.canHandleDrawable(options.getImageForEmptyUri(configuration.resources));
            } else {
                target.canHandleDrawable(null);
            }
            listener.onLoadingComplete(uri, target.getView(), null);
            return;
        }

        // An explicit size wins; otherwise the size comes from the target and the configuration's
        // maximum. The cache key depends on both uri and size.
        ImageSize targetSize = imageSize != null ? imageSize : ImageSizeUtils.defineTargetSize(target, configuration.getMaxImageSize());
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        engine.prepareDisplayTask(target, memoryCacheKey);

        listener.onLoadingStarted(uri, target.getView());

        Bitmap bmp = configuration.memoryCache.get(memoryCacheKey);

        // A recycled bitmap is treated as a cache miss.
        if (bmp != null && !bmp.isRecycled()) {
            Logger.debug("Load image from memory cache [%s]", memoryCacheKey);

            // With synchronous options the post-process task runs on the calling thread; otherwise
            // it is queued on the engine.
            if (options.shouldPostProcess()) {
                ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, target, targetSize, memoryCacheKey,
                        options, listener, progressListener, engine.getLockForUri(uri));
                BitmapPostProcessTask displayTask = new BitmapPostProcessTask(engine, bmp, imageLoadingInfo, getHandler(options));
                if (options.isSyncLoading()) {
                    displayTask.run();
                } else {
                    engine.submitPostProcessTask(displayTask);
                }
            } else {
                options.getDisplayer().onBitmapReady(bmp, target, ImageLoadOptions.MEMORY_CACHE);
                listener.onLoadingComplete(uri, target.getView(), bmp);
            }
        } else {
            // Before loading, the loading image takes priority; otherwise the view is cleared only
            // if reset is requested, else it is left as is.
            if (options.shouldShowImageOnLoading()) {
                target.canHandleDrawable(options.getImageOnLoading(configuration.resources));
            } else if (options.isResetViewBeforeLoading()) {
                target.canHandleDrawable(null);
            }

            ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, target, targetSize, memoryCacheKey,
                    options, listener, progressListener, engine.getLockForUri(uri));
            LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(engine, imageLoadingInfo, getHandler(options));
            if (options.isSyncLoading()) {
                displayTask.run();
            } else {
                engine.submitLoadTask(displayTask);
            }
        }
    }

    /**
     * Synchronous loads get no handler. Otherwise the options' handler is used, or a new one on
     * the main looper when called from the main thread. A background caller without an options
     * handler gets null.
     */
    public static Handler getHandler(DisplayOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }

    public void displayImageWithListener(String uri, DisplayTarget target,
                                         DisplayOptions options, ImageLoadingListener listener,
                                         ImageLoadingProgressListener progressListener) {
        displayImageInternal(uri, target, options, null, listener, progressListener);
    }
}
