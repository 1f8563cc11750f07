/*
 * The options play no part here; display is left wholly to the target.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Shows the bitmap in the target as it is.
 */
public class DefaultBitmapCallback implements BitmapCallback {

    @Override
    public void onBitmapReady(Bitmap bitmap, DisplayTarget displayTarget, ImageLoadOptions options) {
        displayTarget.canHandleBitmap(bitmap);
    }
}
