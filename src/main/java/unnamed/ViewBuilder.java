/*
 * Fluent view-builder interface: its four setters return the builder for chaining, and show or
 * dismiss end the chain.
 */
package unnamed;

import android.view.View;

import androidx.annotation.IdRes;

public interface ViewBuilder {
    ViewBuilder setCustomView(View view);

    ViewBuilder setLayoutRes(int layout_id);

    ViewBuilder setTextById(@IdRes int id, CharSequence text);

    ViewBuilder setMargins(int Left, int Top, int Right);

    void show();

    void dismiss();
}
