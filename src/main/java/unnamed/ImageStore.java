/*
 * Keyed image storage: get returns a File per key; saveStream and saveBitmap store content under a
 * key, returning a boolean.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageStore {

    File get(String key);

    boolean saveStream(String key, InputStream stream, StreamUtils.CopyListener listener) throws IOException;

    boolean saveBitmap(String key, Bitmap bitmap) throws IOException;
}
