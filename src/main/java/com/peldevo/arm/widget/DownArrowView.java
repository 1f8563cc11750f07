/*
 * A small square badge holding a down arrow that can slide in an endless loop. init sizes the view
 * to 19 dp, sets its background, centring and padding, adds the arrow image and builds the
 * animation once. startArrowAnimation runs the animation on the image, and stopArrowAnimation or
 * detaching from the window cancels it.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peldevo.arm.R;

import unnamed.DensityUtils;

public class DownArrowView extends LinearLayout {

    public ImageView arrowImage;
    public TranslateAnimation animation;

    public DownArrowView(Context context) {
        this(context, null);
    }

    public DownArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 19), DensityUtils.dp2px(context,19)));
        setBackgroundResource(R.drawable.bg_btn_middle);
        setGravity(Gravity.CENTER);
        setPadding(DensityUtils.dp2px(context, 1.5f), DensityUtils.dp2px(context, 1.5f), DensityUtils.dp2px(context, 1.5f), DensityUtils.dp2px(context, 1.5f));
        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.drawable.ic_arrow_down_white_small);
        addView(arrowImage);
        initAnimation();
    }

    public final void initAnimation() {
        // Built only once, so repeated calls reuse the same animation object that start and stop
        // act on.
        if (animation == null) {
            // Offsets are fractions of the parent's size, which here is this 19 dp view. The arrow
            // moves from 0.6 × 19 = 11.4 dp above its spot to 19 dp below it over 1000 ms, then
            // restarts from the top without reversing.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -0.6f,
                    Animation.RELATIVE_TO_PARENT, 1);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
        }
    }

    public void startArrowAnimation() {
        if (animation != null && arrowImage != null) {
            arrowImage.startAnimation(animation);
        }
    }

    public void stopArrowAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the infinitely repeating animation once the view leaves the
        // window.
        if (animation != null) {
            animation.cancel();
        }
    }
}
