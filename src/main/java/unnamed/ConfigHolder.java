/*
 * Exposes a read-only set of settings through getters, where only the extras may be null and the
 * tag, name, spec and state are annotated non-null.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConfigHolder {

    int getCount();

    int[] getColors();

    boolean isVisible();

    boolean isEnabled();

    @Nullable Bundle getExtras();

    @NonNull String getTag();

    @NonNull String getName();

    @NonNull ImageSpec getSpec();

    @NonNull ItemState getState();
}
