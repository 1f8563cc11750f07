/*
 * Adapts an ImageView to DisplayTarget. Images are set straight on the view, the size comes from
 * the view or its layout params, and holding any drawable counts as loaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView as a display target of the image loader. Its size is the laid-out size, or the size
 * its layout params ask for before layout.
 */
public class ImageViewAware implements DisplayTarget {
    private final ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean canHandleBitmap(Bitmap bitmap) {
        // Always sets the bitmap, null included, and reports true.
        imageView.setImageBitmap(bitmap);
        return true;
    }

    @Override
    public boolean canHandleDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        return true;
    }

    /** The image loader runs no Request2 for a view. */
    @Override
    public Request2 getRequest() {
        return null;
    }

    @Override
    public int getWidth() {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Before layout the view's width is 0, so the layout param is used instead. That param can
        // be MATCH_PARENT (-1) or WRAP_CONTENT (-2), both of which ImageSizeUtils treats as no
        // size. With no params the result is 0.
        return imageView.getWidth() > 0 ? imageView.getWidth() : params != null ? params.width : 0;
    }

    @Override
    public int getHeight() {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        return imageView.getHeight() > 0 ? imageView.getHeight() : params != null ? params.height : 0;
    }

    /** Whether the view shows an image. */
    @Override
    public boolean isLoaded() {
        // Any drawable counts, including a placeholder set earlier.
        return imageView.getDrawable() != null;
    }

    @Override
    public View getView() {
        return imageView;
    }
}
