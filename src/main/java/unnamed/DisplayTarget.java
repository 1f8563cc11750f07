/*
 * Contract for a view-backed target that reports its size, load state and request, and which
 * bitmaps or drawables it accepts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface DisplayTarget {
    boolean canHandleBitmap(Bitmap bitmap);

    boolean canHandleDrawable(Drawable drawable);

    Request2 getRequest();

    int getHeight();

    int getWidth();

    boolean isLoaded();

    View getView();
}
