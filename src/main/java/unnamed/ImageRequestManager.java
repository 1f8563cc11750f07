/*
 * Wraps a Glide RequestManager and turns its asDrawable or asBitmap builders into this package's
 * RequestBuilder. load, loadUri and loadPath all end in the same drawable request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Starts image requests for one context, fragment or view (Glide's RequestManager does the work).
 */
public class ImageRequestManager {
    final RequestManager requestManager;

    ImageRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * A request for the given model: a URL or file path, a resource id, a Uri, a File, or an
     * EZImageBean.
     */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(requestManager.asDrawable()).load(model);
    }

    public RequestBuilder<Drawable> loadUri(Uri uri) {
        return load(uri);
    }

    public RequestBuilder<Drawable> loadPath(String path) {
        // The path is wrapped in a File, so a string given here is always loaded as a local file,
        // never as a URL.
        return load(new File(path));
    }

    public RequestBuilder<Bitmap> asBitmap() {
        // No model is set, so the caller still has to give one to the returned builder.
        return new RequestBuilder<>(requestManager.asBitmap());
    }
}
