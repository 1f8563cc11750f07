/*
 * Wraps a Glide request builder and stores the builder each Glide call returns, so later calls
 * continue on it. load turns an EZImageBean into its URL, then swaps a string found in
 * Md5Util.covers for its cached value. addListener adapts Glide's listener callbacks to
 * ImageLoadListener. Nothing loads until into is called.
 */
package unnamed;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.peldevo.arm.utils.glide.EZImageBean;

/**
 * One image request: the model, options and listener, started by into(ImageView). Glide's
 * RequestBuilder does the loading, caching and display.
 */
public class RequestBuilder<T> {
    private com.bumptech.glide.RequestBuilder<T> request;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> request) {
        this.request = request;
    }

    /**
     * An EZImageBean is loaded from its URL; a resource id is loaded from the app's resources; the
     * md5 name of a cover picture kept by Md5Util is loaded from that cache.
     */
    public RequestBuilder<T> load(Object model) {
        if (model instanceof EZImageBean) {
            model = ((EZImageBean) model).getUrl();
        }
        // Only a string present as a key in covers is replaced; any other string, such as a plain
        // URL, goes to Glide unchanged.
        if (model instanceof String && Md5Util.covers.get((String) model) != null) {
            model = Md5Util.covers.get((String) model);
        }
        // Routes an Integer to Glide's load(Integer) overload, which takes it as a resource id;
        // every other model goes through load(Object).
        request = model instanceof Integer ? request.load((Integer) model) : request.load(model);
        return this;
    }

    public RequestBuilder<T> apply(ImageRequestOptions options) {
        request = request.apply(options.options);
        return this;
    }

    public RequestBuilder<T> addListener(final ImageLoadListener<T> listener) {
        request = request.addListener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<T> target, boolean isFirstResource) {
                // The listener's boolean goes back to Glide unchanged: true means the listener
                // handled the event, and Glide then skips updating the target itself.
                return listener.onLoadFailed(e, model, new GlideTarget<>(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // Maps Glide's DataSource to the app's own by constant name, so both enums must
                // declare the same names or valueOf throws.
                return listener.onResourceReady(resource, model, new GlideTarget<>(target), DataSource.valueOf(dataSource.name()), isFirstResource);
            }
        });
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }

    /** The Glide target a request draws into, as listeners see it. */
    private static final class GlideTarget<R> implements Target<R> {
        final com.bumptech.glide.request.target.Target<R> target;

        GlideTarget(com.bumptech.glide.request.target.Target<R> target) {
            this.target = target;
        }
    }
}
