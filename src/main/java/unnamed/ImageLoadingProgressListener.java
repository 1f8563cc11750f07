/*
 * LoadAndDisplayImageTask calls it after each chunk it reads, with current as the running byte
 * total.
 */
package unnamed;

import android.view.View;

/**
 * Told, while an image is fetched, how many of its bytes have arrived (total is -1 when unknown).
 */
public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
