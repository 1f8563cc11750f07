package unnamed;

import android.graphics.Bitmap;

/**
 * 定义Bitmap回调接口，用于在Bitmap准备就绪后传递结果给调用者
 */
public interface BitmapCallback {
    // 当Bitmap资源加载完成时调用此方法
    void onBitmapReady(Bitmap bitmap, DisplayTarget displayTarget, ImageLoadOptions options);
}
