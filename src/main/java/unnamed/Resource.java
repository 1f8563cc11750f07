/*
 * get is declared non-null, so holders need not check its result.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A decoded image held for a request.
 */
public interface Resource<Z> {
    @NonNull
    Z get();
}
