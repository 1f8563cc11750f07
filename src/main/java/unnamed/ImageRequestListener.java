/*
 * Lets a listener be written against Target. The two default methods implement ImageLoadListener
 * by casting the ImageTarget to Target and calling the Target overloads, so an implementer only
 * writes those.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * ImageLoadListener under its second name, for listeners that take the target as a Target.
 */
public interface ImageRequestListener<R> extends ImageLoadListener<R> {

    boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource) {
        // The cast throws ClassCastException when the ImageTarget passed in is not a Target.
        return onLoadFailed(e, model, (Target<R>) target, isFirstResource);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model, (Target<R>) target, dataSource, isFirstResource);
    }
}
