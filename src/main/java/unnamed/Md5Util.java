/*
 * Hex-encodes an MD5 digest of a string's UTF-8 bytes, and stores cover bitmaps in a shared LRU
 * cache whose keys are those hashes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string (lower-case hex), and the in-memory cache of camera cover pictures.
 */
public class Md5Util {

    /** Cover pictures, sized by bytes: an eighth of the VM's memory. */
    public static final LruCache<String, Bitmap> covers =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sizes entries in bytes so the limit above is a byte budget; with 256 MB of
                    // max memory the cache holds 32 MB before evicting the least recently used
                    // cover.
                    return value.getByteCount();
                }
            };

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255 so each byte prints as exactly two
                // digits, e.g. -1 becomes "ff" and 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so this turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a cover picture under the md5 of its key, the name its readers load it by. */
    public static void put(String key, Bitmap bitmap) {
        covers.put(md5(key), bitmap);
    }

    public static void remove(String key) {
        covers.remove(md5(key));
    }
}
