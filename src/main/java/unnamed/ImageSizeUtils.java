/*
 * Works out a target's decode size from its own size, capped by the loader's maximum.
 */
package unnamed;

/**
 * Size helpers of the image loader.
 */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * The target's own size, where it has one, within the given maximum; the maximum otherwise.
     */
    public static ImageSize defineTargetSize(DisplayTarget target, ImageSize maxImageSize) {
        int width = target.getWidth();
        // Zero or negative sizes, such as the -1 or -2 layout params from ImageViewAware, fall
        // back to the maximum. A target of 300 by 0 with a 1080 by 1920 maximum gives 300 by 1920.
        if (width <= 0 || width > maxImageSize.getWidth()) {
            width = maxImageSize.getWidth();
        }
        int height = target.getHeight();
        if (height <= 0 || height > maxImageSize.getHeight()) {
            height = maxImageSize.getHeight();
        }
        return new ImageSize(width, height);
    }
}
