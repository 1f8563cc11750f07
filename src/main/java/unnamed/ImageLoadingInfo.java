/*
 * Has no members of its own. The constructor passes all eight arguments, unchanged and in the same
 * order, to ImageRequestInfo.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * ImageRequestInfo under the name the ImageLoader uses.
 */
public class ImageLoadingInfo extends ImageRequestInfo {

    public ImageLoadingInfo(String uri, DisplayTarget target, ImageSize targetSize, String cacheKey, DisplayOptions options,
                            ImageLoadingListener listener, ImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
        super(uri, target, targetSize, cacheKey, options, listener, progressListener, loadFromUriLock);
    }
}
