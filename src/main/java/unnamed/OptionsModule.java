/*
 * Deprecated hook that lets a module adjust an OptionsBuilder for a Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface OptionsModule {
    void applyOptions(@NonNull Context context, @NonNull OptionsBuilder optionsBuilder);
}
