/*
 * Posted after an image load finishes, it is the last step, where the bitmap reaches the target
 * and the request's listener.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap in its target and tells the listener, unless the target has meanwhile been
 * given another image.
 */
public final class BitmapDisplayTask implements Runnable {
    private final Bitmap bitmap;
    private final ImageRequestInfo info;
    private final LoaderEngine engine;
    private final ImageLoadOptions loadedFrom;

    public BitmapDisplayTask(Bitmap bitmap, ImageRequestInfo info, LoaderEngine engine, ImageLoadOptions loadedFrom) {
        this.bitmap = bitmap;
        this.info = info;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // A different key means the target has been reused for another request, so neither the
        // displayer nor the listener is called.
        if (!info.cacheKey.equals(engine.getLoadingKeyForView(info.target))) {
            return;
        }
        if (bitmap != null) {
            info.options.getDisplayer().onBitmapReady(bitmap, info.target, loadedFrom);
        }
        engine.cancelDisplayTask(info.target);
        // Also reached with a null bitmap, so the listener hears of every load that is still
        // current.
        info.listener.onLoadingComplete(info.uri, info.target.getView(), bitmap);
    }
}
