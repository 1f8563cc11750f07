/*
 * An implementation returns its view and spinner style and takes theme colours. It is given the
 * kernel, its height and its extended height at initialisation, and then receives the pull,
 * release, animation and finish callbacks. isSupportHorizontalDrag tells the layout whether
 * sideways drags may reach the header.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Header view of the pull-to-refresh layout. It hears every state change (StateListener), the pull
 * distance while dragging, the start of the refresh and its end; onFinish returns how long, in
 * milliseconds, the result stays shown before the header slides away.
 */
public interface RefreshHeader extends StateListener {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /** percent is the pull distance over the header height; offset the distance in pixels. */
    void onMoving(float percent, int offset, int height);

    void onHeaderMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    boolean isSupportHorizontalDrag();
}
