/*
 * Static entry points that wrap Glide's RequestManager for a scope in an ImageRequestManager.
 * Glide ties those requests to the lifecycle of the given context, fragment or view. get returns
 * the Glide singleton itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point of the Glide-style image loading: with(...) gives the request manager of a context,
 * fragment or view, get(...) the loader itself (for clearing its caches). The work is done by Glide.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static ImageRequestManager with(Context context) {
        // A new wrapper is built on every call; nothing is kept here.
        return new ImageRequestManager(Glide.with(context));
    }

    public static ImageRequestManager with(Fragment fragment) {
        return new ImageRequestManager(Glide.with(fragment));
    }

    public static ImageRequestManager with(View view) {
        return new ImageRequestManager(Glide.with(view));
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
