/*
 * Shows the pull-to-refresh header: a status text plus arrow, loading and complete images inflated
 * from one layout, driven through the RefreshHeader2 callbacks that RefreshLayout calls on each
 * state change and each header move. reset shows the idle arrow; onPullProgress swaps the text and
 * plays an arrow animation when the pull crosses the refresh threshold; onLoading swaps the arrow
 * for a spinning loading image; complete shows the complete image and picks a message from the
 * network state and the public contentReady and contentTxt fields.
 */
package com.peldevo.arm.view.assembly.pullscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.logcontrolpanel.R;

import unnamed.NetworkUtils;
import unnamed.RefreshHeader2;
import unnamed.RefreshState2;

/* 自定义刷新头部 */
public class CustomRefreshHeader extends FrameLayout implements RefreshHeader2 {

    /**
     * Loaded once in the constructor and reused by every callback; clearAnimation is called before
     * each start so only one animation runs on a view at a time.
     */
    public Animation resetAnim;
    public Animation pullAnim;
    public Animation loadingAnim;
    public TextView statusText;
    public ImageView arrowImage;
    public ImageView completeImage;
    public ImageView loadingImage;

    /**
     * Read only by complete(): when the network is connected and contentReady is true, contentTxt
     * becomes the status text instead of the resource message.
     */
    public String contentTxt = "";
    public boolean contentReady;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resetAnim = AnimationUtils.loadAnimation(context, com.peldevo.arm.R.anim.refresh_arrow_reset);
        this.pullAnim = AnimationUtils.loadAnimation(context, com.peldevo.arm.R.anim.refresh_arrow_pull);
        this.loadingAnim = AnimationUtils.loadAnimation(context, com.peldevo.arm.R.anim.refresh_loading_rotate);
        // Must run before the findViewById calls below, which look up the four child views inside
        // the layout just inflated into this frame.
        inflate(context, 2131493136, this);
        statusText = (TextView) findViewById(R.id.status_text);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        completeImage = (ImageView) findViewById(R.id.complete_image);
        loadingImage = (ImageView) findViewById(R.id.loading_image);
    }

    /**
     * Idle look: only the arrow is visible, with no animation on any image.
     */
    @Override public void reset() {
        statusText.setText(getResources().getText(2131755718));
        completeImage.setVisibility(GONE);

        arrowImage.setVisibility(VISIBLE);
        arrowImage.clearAnimation();

        loadingImage.setVisibility(GONE);
        loadingImage.clearAnimation();
    }

    @Override
    public void onPull() {

    }

    /**
     * Hides the arrow and spins the loading image with loadingAnim until reset or complete clears
     * it.
     */
    @Override
    public void onLoading() {
        arrowImage.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);

        statusText.setText(getResources().getText(2131755717));

        arrowImage.clearAnimation();
        loadingImage.startAnimation(loadingAnim);
    }

    /**
     * RefreshLayout passes its current and previous offsets in pixels as the first two arguments,
     * so each branch fires once, when a move crosses the threshold: with threshold 100, previous
     * 105 and current 95 the first branch runs, and previous 95 with current 105 runs the second;
     * both act only while the finger is down in PULL state.
     */
    @Override
    public void onPullProgress(float currentDragPercent, float thresholdHeightDirth,
        float refreshThreshold, boolean active, RefreshState2 currentState) {
        if (currentDragPercent < refreshThreshold && thresholdHeightDirth >= refreshThreshold) {
            if (active && currentState == RefreshState2.PULL) {

                statusText.setText(getResources().getText(2131755718));

                arrowImage.clearAnimation();
                arrowImage.startAnimation(pullAnim);
            }
        } else if (currentDragPercent > refreshThreshold
            && thresholdHeightDirth <= refreshThreshold) {
            if (active && currentState == RefreshState2.PULL) {

                statusText.setText(getResources().getText(2131755716));

                arrowImage.clearAnimation();
                arrowImage.startAnimation(resetAnim);
            }
        }
    }

    /**
     * Stops the spinner and shows the complete image; the text is chosen by the network check
     * first, then by contentReady.
     */
    @Override
    public void complete() {
        loadingImage.setVisibility(GONE);
        loadingImage.clearAnimation();

        completeImage.setVisibility(VISIBLE);

        //判断网络
        if (NetworkUtils.isConnected(getContext())) {
            //判断有没有数据
            if (isContentReady()) {
                statusText.setText(getContentTxt());
            } else {
                statusText.setText(getResources().getText(2131755713));
            }
        } else {
            statusText.setText(getResources().getText(2131755714));
        }
    }

    public boolean isContentReady() {
        return this.contentReady;
    }

    public String getContentTxt() {
        return this.contentTxt;
    }
}
