/*
 * Wraps the bitmap that a Source already holds in a pooled BitmapResource. The requested size and
 * options are ignored, and every source is accepted.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapResourceDecoder implements ResourceDecoder<Source, Bitmap> {

    public final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull Source source, int requestWidth, int requestHeight, @NonNull EncodeOptions encodeOptions) {
        return BitmapResource.obtain(source.getBitmap(), bitmapPool);
    }

    @Override
    public boolean handles(@NonNull Source source, @NonNull EncodeOptions encodeOptions) {
        return true;
    }
}
