/*
 * Runs the request's post-processor over a decoded bitmap before display, then wraps the result in
 * a display task tagged ImageLoadOptions.MEMORY_CACHE. That task runs synchronously or through the
 * handler, as the request's sync option decides.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 后处理图片, 主要是在显示之前处理一些图片
 */
public final class BitmapPostProcessTask implements Runnable {
    public final LoaderEngine request;
    public final Bitmap bitmap;
    public final ImageRequestInfo displayOptions;
    public final Handler handler;

    public BitmapPostProcessTask(LoaderEngine request, Bitmap bitmap, ImageRequestInfo displayOptions, Handler handler) {
        this.request = request;
        this.bitmap = bitmap;
        this.displayOptions = displayOptions;
        this.handler = handler;
    }

    public void run() {
        Logger.debug("PostProcess image before displaying [%s]", new Object[]{this.displayOptions.cacheKey});

        // A post-processor must be configured in the options; whatever it returns is what gets
        // displayed, in place of the input bitmap.
        Bitmap processedBitmap = displayOptions.options.getPostProcessor().process(bitmap);
        BitmapDisplayTask displayBitmapTask = new BitmapDisplayTask(processedBitmap, displayOptions, request, ImageLoadOptions.MEMORY_CACHE);
        ImageLoadTask.runTask(displayBitmapTask, displayOptions.options.isSync(), handler, request);
    }
}
