/*
 * A header view for a pull-to-refresh layout: it inflates a status text, an arrow image, a result
 * image and a loading image into itself, then changes their text, rotation and visibility as the
 * refresh state changes. onStateChanged flips the arrow and swaps the text. onStartAnimator starts
 * the loading image spinning, and onFinish stops it and shows a done or failed text and icon.
 * Every callback uses the view fields and the animation that initView fills in from the
 * constructor, so those must exist before the layout calls in.
 */
package com.peldevo.arm.view.assembly.pullscrollview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldevo.arm.R;

import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshState;
import unnamed.SpinnerStyle;

/**
 * It has only a Context constructor, so it is built in code. It hands itself to the refresh layout
 * through getView.
 */
public class smartRefreshHeader extends LinearLayout implements RefreshHeader {
    TextView statusText;
    ImageView arrowImage,successImage,loadingImage;
    Animation loadingAnimation;

    public smartRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onStateChanged(@NonNull unnamed.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States with no case here leave every view as it was.
        switch (newState) {
            //释放刷新
            case ReleaseToRefresh:
                statusText.setText(getResources().getText(R.string.pull_release_to_refresh));
                // The arrow rotates to 180 degrees, pointing the other way. The PullDownToRefresh
                // branch rotates it back to 0.
                arrowImage.animate().rotation(180);
                break;
            //正在刷新
            case Refreshing:
                statusText.setText(getResources().getText(R.string.pull_refreshing));
                // This only makes the loading image visible. Its spinning starts later in
                // onStartAnimator.
                loadingImage.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                break;
            // None falls through to PullDownToRefresh. A reset after a refresh therefore hides the
            // result icon left by onFinish and restores the arrow at 0 degrees.
            case None:
                //下拉刷新
            case PullDownToRefresh:
                statusText.setText(getResources().getText(R.string.pull_down_to_refresh));
                arrowImage.setVisibility(View.VISIBLE);
                successImage.setVisibility(View.GONE);
                loadingImage.setVisibility(View.GONE);
                arrowImage.animate().rotation(0);
                break;
            default:break;
        }
    }

    @Override
    public int onFinish(@NonNull unnamed.RefreshLayout refreshLayout, boolean success) {
        //结束解除
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        if(success){
            statusText.setText(getResources().getText(R.string.pull_refresh_done));
        }else {
            statusText.setText(getResources().getText(R.string.pull_refresh_fail));
        }
        // The result icon stays visible until the next None or PullDownToRefresh state hides it.
        successImage.setVisibility(View.VISIBLE);
        successImage.setImageResource(success?R.mipmap.ic_smart_refresh_succeed:R.mipmap.ic_smart_refresh_fail);
        return 300;//延迟300ms;
    }

    /**
     * No-op: the header does not react to release height.
     */
    @Override
    public void onReleased(@NonNull unnamed.RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull unnamed.RefreshLayout refreshLayout, int height, int extendHeight) {
        // The same Animation object, loaded once in initView, is reused for every refresh.
        loadingImage.startAnimation(loadingAnimation);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    /**
     * No-op: drag progress does not change the arrow; only state changes rotate it.
     */
    @Override
    public void onMoving(float percent, int offset, int height) {

    }

    @Override
    public void onHeaderMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }


    /**
     * No-op: theme colors from the refresh layout are ignored.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style: the header moves with the content rather than being scaled or fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    public final void initView(Context context) {
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which is why the findViewById calls below can find them on this.
        LinearLayout.inflate(context, R.layout.layout_smart_refresh_header,this);
        statusText = findViewById(R.id.textView);
        arrowImage = findViewById(R.id.imageArrow);
        successImage = findViewById(R.id.imageSuccess);
        loadingImage = findViewById(R.id.imageLoading);
    }
}
