/*
 * Holds what LoadAndDisplayImageTask needs from the loader: a byte-limited bitmap cache and the
 * screen size, which is the largest size an image is decoded at.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

/**
 * Settings of the image loader: the app's resources, a memory cache of decoded bitmaps holding up to
 * an eighth of the heap, the default display options, and the largest size an image is decoded at
 * (the screen's).
 */
public class ImageLoaderConfiguration {
    public final Resources resources;
    public final LruCache<String, Bitmap> memoryCache;
    public final DisplayOptions defaultDisplayOptions;

    public ImageLoaderConfiguration(Context context, DisplayOptions defaultDisplayOptions) {
        this.resources = context.getResources();
        this.defaultDisplayOptions = defaultDisplayOptions;
        // The limit is in bytes because sizeOf returns each bitmap's byte count. A 256 MiB heap
        // gives 32 MiB, which fits about four 1080x1920 ARGB_8888 bitmaps of roughly 8.3 MB each.
        this.memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public ImageSize getMaxImageSize() {
        // Read on each call, so after a rotation the width and height swap.
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }
}
