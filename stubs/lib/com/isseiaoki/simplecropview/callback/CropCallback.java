/* Stand-in for SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not served): receives the cropped bitmap. */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
