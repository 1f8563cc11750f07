/*
 * Stores a cached GIF by writing the GifDrawable's raw byte buffer straight to the target file,
 * and declares the SOURCE encode strategy. encode returns true only when that write completes. An
 * IOException makes it return false rather than propagate.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawableEncoder implements ResourceEncoder<GifDrawable> {
    private static final String TAG = "GifEncoder";

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull EncodeOptions options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(@NonNull Resource<GifDrawable> data, @NonNull File file,
                          @NonNull EncodeOptions options) {
        // This stays false unless FileUtils.toFile returns without throwing.
        boolean encoded = false;
        GifDrawable drawable = data.get();
        try {
            FileUtils.toFile(drawable.getBuffer(), file);
            encoded = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, Log.WARN);
        }
        return encoded;
    }
}
