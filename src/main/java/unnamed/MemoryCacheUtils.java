/*
 * Builds the memory cache keys, so one uri decoded at two sizes gets two separate entries.
 */
package unnamed;

/**
 * Keys of the image loader's memory cache.
 */
public final class MemoryCacheUtils {

    private MemoryCacheUtils() {
    }

    /** One key per image and decoded size, e.g. "http://host/a.jpg_320x240". */
    public static String generateKey(String imageUri, ImageSize targetSize) {
        return imageUri + "_" + targetSize.getWidth() + "x" + targetSize.getHeight();
    }
}
