/*
 * Three things a CaptureHandler's host supplies: a sink for decoded texts, a Handler for messages,
 * and the search rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;

/**
 * The screen that hosts a CaptureHandler: where decoded texts go and which part of the preview
 * frame (in portrait frame coordinates) is searched.
 */
public interface ScanCallback {
    void onScanResult(String result);

    Handler getHandler();

    Rect getScanRect();
}
