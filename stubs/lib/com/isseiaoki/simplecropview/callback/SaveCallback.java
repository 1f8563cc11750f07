/* Stand-in for SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not served): told where the cropped image was saved. */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
