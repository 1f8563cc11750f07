/*
 * A chainable wrapper around one Glide RequestOptions; each method applies one option and returns
 * this wrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

/**
 * Options of an image request: placeholder and error images and a circular crop (Glide's
 * RequestOptions underneath).
 */
public class ImageRequestOptions {
    RequestOptions options = new RequestOptions();

    public ImageRequestOptions circleCrop() {
        // Glide's option methods return the options to use from then on, so each result is stored
        // back. Setting the same option twice keeps the later value.
        options = options.circleCrop();
        return this;
    }

    public ImageRequestOptions placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public ImageRequestOptions placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    public ImageRequestOptions error(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    public ImageRequestOptions error(Drawable drawable) {
        options = options.error(drawable);
        return this;
    }
}
