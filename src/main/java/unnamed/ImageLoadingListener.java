/*
 * Both callbacks name the image by its uri string and pass the target's view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when the image loader starts on an image for a view and when it has shown it; the bitmap is
 * null when there was nothing to show.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
