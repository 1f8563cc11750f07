package unnamed;

import com.bumptech.glide.RequestManager;

/**
 * Second name of ImageRequestManager; ImageLoader2.with returns it.
 */
public class MediaType2 extends ImageRequestManager {

    MediaType2(RequestManager requestManager) {
        super(requestManager);
    }
}
