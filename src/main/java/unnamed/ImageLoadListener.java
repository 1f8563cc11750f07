/*
 * Both callbacks are generic over the resource type R. They receive the request's model, its
 * target and whether this is the request's first resource, and onResourceReady also gets the
 * DataSource.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Told when an image request fails or its image is ready. Returning true means the listener has
 * dealt with the result and the target is left alone. ImageRequestListener is the same listener
 * under its second name.
 */
public interface ImageLoadListener<R> {

    boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
