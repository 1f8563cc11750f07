/*
 * Runs one load from start to finish. Under the request's lock it takes the bitmap from the memory
 * cache, or reads, decodes and caches it. It then post-processes outside the lock and hands the
 * bitmap, null on failure, to a BitmapDisplayTask through ImageLoadTask.runTask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one image for one target: from the memory cache, or by reading its uri (an http(s) URL or a
 * file path) and decoding it no larger than needed for the target size; then post-processes it if the
 * options ask so and hands it to a BitmapDisplayTask.
 */
public final class LoadAndDisplayImageTask implements Runnable {
    private final LoaderEngine engine;
    private final ImageRequestInfo info;
    private final Handler handler;

    public LoadAndDisplayImageTask(LoaderEngine engine, ImageRequestInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        ImageLoadOptions loadedFrom = ImageLoadOptions.MEMORY_CACHE;
        // Held across both lookup and fetch, so tasks that share the lock load an image only once.
        // The finally block releases it on every path.
        info.loadFromUriLock.lock();
        try {
            bitmap = engine.configuration.memoryCache.get(info.cacheKey);
            // A recycled bitmap counts as a miss and is read again.
            if (bitmap == null || bitmap.isRecycled()) {
                loadedFrom = ImageLoadOptions.NETWORK;
                bitmap = decode(read());
                if (bitmap != null) {
                    // The unprocessed bitmap is cached, so post-processing runs again on every
                    // cache hit.
                    engine.configuration.memoryCache.put(info.cacheKey, bitmap);
                }
            }
        } catch (IOException e) {
            Logger.debug("Can't load image [%s]: %s", info.uri, e);
            // A failed read still reaches BitmapDisplayTask, with a null bitmap.
            bitmap = null;
        } finally {
            info.loadFromUriLock.unlock();
        }
        if (bitmap != null && info.options.shouldPostProcess()) {
            bitmap = info.options.getPostProcessor().process(bitmap);
        }
        ImageLoadTask.runTask(new BitmapDisplayTask(bitmap, info, engine, loadedFrom), info.options.isSyncLoading(), handler, engine);
    }

    private byte[] read() throws IOException {
        InputStream in;
        int total = -1;
        if (info.uri.startsWith("http://") || info.uri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.uri).openConnection();
            // getContentLength is -1 when the server sends no length, and that -1 is passed on as
            // total.
            total = connection.getContentLength();
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(info.uri.startsWith("file://") ? info.uri.substring(7) : info.uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                if (info.progressListener != null) {
                    // Called after each read of up to 8192 bytes with the running total; a
                    // 20000-byte image reports 8192, 16384 and then 20000.
                    info.progressListener.onProgressUpdate(info.uri, info.target.getView(), out.size(), total);
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes at the largest power-of-two reduction that still covers the target size. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight. For bytes that are not an image they are
        // -1, so the loop never runs and the final decode returns null, which is not cached.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while half the current sample still covers the target. A 4000x3000 image for a
        // 500x500 target goes 1, 2, 4 and stops, since 4000/8 by 3000/8 is only 500 by 375.
        // Math.max keeps a zero target size from dropping the bound to 0.
        while (bounds.outWidth / (options.inSampleSize * 2) >= Math.max(1, info.targetSize.getWidth())
                && bounds.outHeight / (options.inSampleSize * 2) >= Math.max(1, info.targetSize.getHeight())) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
