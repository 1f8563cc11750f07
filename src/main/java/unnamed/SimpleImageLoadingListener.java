/*
 * Gives empty bodies for the loading-start and loading-complete callbacks, so a subclass overrides
 * only the callback it uses.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An ImageLoadingListener that does nothing; subclasses override what they need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
