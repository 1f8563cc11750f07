/*
 * A text view that draws a row of dots after its text and reveals them one by one in a looping
 * animation, as a waiting indicator. Every constructor calls init, which sets sizes and starts the
 * animator. Each animator update turns the animated value into visibleDotCount and redraws, and
 * onDraw paints that many circles with the text paint. When a run ends, the animation restarts
 * after a 350 ms delay until the view is detached, and attaching again restarts it. measureWidth
 * widens wrap-content measurement to leave room for the dots.
 */
package com.peldevo.arm.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtils;

public class PointWaitingView extends AppCompatTextView {

    /**
     * An intermediate value set on each animator update. visibleDotCount is derived from it by
     * dividing by 30.
     */
    public int animatedWidth;
    public int dotCount;
    public int visibleDotCount = 0;
    public float dotRadius;
    public int textGap;
    public int dotSpacing;
    public int animationDuration;
    private ValueAnimator waitingAnimator;
    private boolean animationStopped;

    public PointWaitingView(Context context) {
        super(context);
        init();
    }

    public PointWaitingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointWaitingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        textGap = DensityUtils.dpToPx(this.getContext(), 21);
        dotCount = 3;
        dotRadius = DensityUtils.dpToPx(this.getContext(), 8);
        animationDuration = 1200;
        dotSpacing = 40;
        // Called last so the animator picks up the duration set above.
        startAnimation();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        // The height stays as TextView measured it; only the width is replaced.
        int heightSize = getMeasuredHeight();
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 根据测量模式计算宽度
     */
    public final int measureWidth(int widthMeasureSpec) {
        int result;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //Match_parent和具体的dp值
        if (modeWidth == MeasureSpec.EXACTLY) {
            result = sizeWidth;
        } else {
            // UNSPECIFIED falls back to the current width, which is 0 before the first layout.
            result = this.getWidth();
            // With dotSpacing 40 and three dots, the dot term passes 80 to dpToPx, and a fixed 20
            // also goes through dpToPx.
            if (modeWidth == MeasureSpec.AT_MOST) {
                //直接取文字+小红点数量*间距+间隔
                result = (int) (this.getPaint().measureText(this.getText().toString())
                        + textGap
                        + DensityUtils.dpToPx(this.getContext(), dotSpacing * (dotCount - 1))
                        + DensityUtils.dpToPx(this.getContext(), 20)
                );
            }
        }
        return result;
    }

    public final void startAnimation() {
        // The animated value runs from 0 to 90 over animationDuration with a linear interpolator.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 90);
        waitingAnimator = valueAnimator;
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //点数量是3
                animatedWidth = DensityUtils.dpToPx(getContext(), ((Integer) animation.getAnimatedValue()) * dotCount);
                // For example, a value of 20 times 3 dots is 60. If dpToPx returns 60, then 60 /
                // 30 gives 2 visible dots.
                visibleDotCount =animatedWidth/30;
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationStopped) {
                    return;
                }
                // Restarts the same animator, so one set of listeners serves every loop. Every
                // later run keeps this 350 ms start delay.
                valueAnimator.setStartDelay(350);
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a detach stopped the animator, since the constructor already started
        // the first run.
        if (animationStopped && waitingAnimator != null) {
            animationStopped = false;
            waitingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must be set before cancel: cancelling fires onAnimationEnd, which has to see the flag so
        // it does not restart.
        animationStopped = true;
        if (waitingAnimator != null) {
            waitingAnimator.cancel();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < visibleDotCount; i++) {
            // x moves right by dotSpacing for each dot, starting textGap past the text's width. y
            // is the text height minus textGap. The dots use the text paint, so they share its
            // colour.
            canvas.drawCircle(
                    textGap + this.getPaint().measureText(this.getText().toString())
                            + DensityUtils.dpToPx(getContext(), dotSpacing * i),
                    this.getPaint().descent() - this.getPaint().ascent() - textGap,
                    dotRadius,
                    this.getPaint());
        }
    }
}
