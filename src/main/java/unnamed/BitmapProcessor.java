/*
 * Single-method hook that takes a source bitmap and returns a processed one.
 */
package unnamed;

import android.graphics.Bitmap;

 public interface BitmapProcessor {
    Bitmap process(Bitmap defaultSource);
}
