/*
 * getEncodeStrategy reports how the resource is stored for the given options; encode writes it to
 * the given file.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes a resource to a cache file; returns false when writing failed.
 */
public interface ResourceEncoder<T> {

    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull EncodeOptions options);

    boolean encode(@NonNull Resource<T> data, @NonNull File file, @NonNull EncodeOptions options);
}
