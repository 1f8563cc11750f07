/*
 * A caller checks handles for a source and its options; decode is nullable, so its result must
 * still be checked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a source of type T into a resource of type Z at the requested size.
 */
public interface ResourceDecoder<T, Z> {

    boolean handles(@NonNull T source, @NonNull EncodeOptions options);

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull EncodeOptions options);
}
