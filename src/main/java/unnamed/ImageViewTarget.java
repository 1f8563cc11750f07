/*
 * A base for Target implementations over one ImageView. The view is fixed at construction, and
 * setResource, given the resource or null, decides how it is shown.
 */
package unnamed;

import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A target that shows the loaded resource in an ImageView; subclasses say how (setResource).
 */
public abstract class ImageViewTarget<Z> implements Target<Z> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public abstract void setResource(@Nullable Z resource);
}
