/*
 * Holds a fixed set of display settings for one image load; they are set once in the constructor
 * and read through getters only. A zero resource id means no placeholder, and a null post
 * processor means the bitmap is shown as loaded.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * How the image loader shows one image: the pictures shown while loading and for an empty uri,
 * whether the view is cleared first, whether loading runs on the calling thread, the handler that
 * shows the result, the displayer, an optional step applied to the bitmap before it is shown, and
 * the password of pictures stored encrypted.
 */
public class DisplayOptions {

    /** A step applied to a loaded bitmap before it is shown. */
    public interface PostProcessor {
        Bitmap process(Bitmap bitmap);
    }

    /**
     * 0 means no picture; the matching shouldShow method tests for it.
     */
    private final int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final boolean resetViewBeforeLoading;
    private final boolean syncLoading;
    private final Handler handler;
    private final BitmapCallback displayer;
    private final PostProcessor postProcessor;
    private final String password;

    public DisplayOptions(int imageResOnLoading, int imageResForEmptyUri, boolean resetViewBeforeLoading, boolean syncLoading,
                          Handler handler, BitmapCallback displayer, PostProcessor postProcessor, String password) {
        this.imageResOnLoading = imageResOnLoading;
        this.imageResForEmptyUri = imageResForEmptyUri;
        this.resetViewBeforeLoading = resetViewBeforeLoading;
        this.syncLoading = syncLoading;
        this.handler = handler;
        this.displayer = displayer;
        this.postProcessor = postProcessor;
        this.password = password;
    }

    public boolean shouldShowImageOnLoading() {
        return imageResOnLoading != 0;
    }

    public Drawable getImageOnLoading(Resources resources) {
        // Call only after shouldShowImageOnLoading() returns true: resource id 0 names nothing,
        // and Resources throws NotFoundException for it.
        return resources.getDrawable(imageResOnLoading);
    }

    public boolean shouldShowImageForEmptyUri() {
        return imageResForEmptyUri != 0;
    }

    public Drawable getImageForEmptyUri(Resources resources) {
        // Same rule: check shouldShowImageForEmptyUri() before calling this.
        return resources.getDrawable(imageResForEmptyUri);
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    /**
     * Returns the same value as isSyncLoading().
     */
    public boolean isSync() {
        return syncLoading;
    }

    public Handler getHandler() {
        return handler;
    }

    public BitmapCallback getDisplayer() {
        return displayer;
    }

    public boolean shouldPostProcess() {
        // True exactly when a processor was passed in; getPostProcessor() returns null otherwise.
        return postProcessor != null;
    }

    public PostProcessor getPostProcessor() {
        return postProcessor;
    }

    public String getPassword() {
        return password;
    }
}
