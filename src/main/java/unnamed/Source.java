/*
 * Implementations hand over the bitmap they hold through getBitmap, their only method.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Input of BitmapResourceDecoder: a source holding a bitmap.
 */
public interface Source {
    Bitmap getBitmap();
}
