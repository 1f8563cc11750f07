package com.peldevo.arm.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.peldevo.arm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws concentric ripple circles that grow out of the centre of the view.
 * Stroke width, minimum radius, color, duration, repeat count, circle count
 * and scale factor (how far the ripple grows) are read from the layout attributes.
 */

public class RippleView extends View implements Animator.AnimatorListener{

    public int minRadius;
    public int currentRadius;
    public float strokeWidth;
    public int duration;
    public int repeatCount;
    public float centerX;
    public float centerY;
    public int color;
    public int circleCount;
    public float scaleFactor;
    public ValueAnimator animator;
    /**
     * Holds the radius each trailing circle had in the last frame it was past its offset. After a
     * repeat this keeps the circle growing instead of vanishing.
     */
    public float[] circlePositions;
    public boolean running;
    /**
     * Counts repeats since the animator last ended. Any value above zero lets trailing circles
     * draw before they reach their offset.
     */
    public int repeatTimes;
    /**
     * Holds one paint per circle, because onDraw gives each circle its own alpha.
     */
    public List<Paint> paints = new ArrayList<>();

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initCircles();
    }

    /**
     * This is the paint object which is repeated in order to provide
     * circle filling radius animation.
     * @return returns paint object with passed parameters
     */

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * This method is used to get custom attributes from the xml layout file.
     * @param attrs is the attribute set passed to the constructor.
     */
    public final void initAttributes(AttributeSet attrs) {
        // The numbers below are indices into R.styleable.RippleView and must match that array's
        // order. The defaults apply when an attribute is missing.
        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        strokeWidth = attrsArray.getDimension(4, 1.0f);
        minRadius = (int) attrsArray.getDimension(6, 1.0f);
        duration = attrsArray.getInteger(3, 4000);
        // -1 is ValueAnimator.INFINITE, so by default the ripple repeats until stopped.
        repeatCount = attrsArray.getInteger(2, -1);
        circleCount = attrsArray.getInteger(0, 3);
        scaleFactor = attrsArray.getFloat(1, 1.4f);
        color = attrsArray.getColor(5, Color.WHITE);
        attrsArray.recycle();
    }

    /**
     * This method adds paint into paints list and initialize circle positions.
     */

    public final void initCircles() {
        currentRadius = minRadius;
        circlePositions = new float[circleCount];
        for(int i=0;i<circleCount;i++) {
            circlePositions[i] = 0.0f;
            paints.add(getPaint());
        }
    }

    /**
     * This method is used to start the propagation of ripple.
     */

    public void start() {
        if(animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new LinearInterpolator());
            // The radius grows from minRadius to minRadius * scaleFactor, truncated. With
            // minRadius 100 and scale 1.4 it runs from 100 to 140.
            animator.setIntValues(minRadius, (int) (minRadius * scaleFactor));
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The values were set with setIntValues, so the animated value is an Integer.
                    currentRadius = (int) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(this);
            running = true;
            animator.start();
        } else {
            // The listeners were attached when the animator was built, so a restart reuses them.
            if(!animator.isRunning()) {
                animator.start();
                running = true;
            }
        }
    }

    /**
     * This method is used to stop the ripple propagation.
     */

    public void stop() {
        if(animator != null) {
            // end() jumps to the final value and fires onAnimationEnd, which clears repeatTimes.
            // The radius is reset afterwards so that final update doesn't stick.
            animator.end();
            currentRadius = minRadius;
            running = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) { }
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        repeatTimes = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        repeatTimes++;
    }

    /**
     * This is where animation occurs.
     * Draws only while the ripple is running.
     * @param canvas on which view is drawn
     */

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(running) {
            // The alpha fades from 100 at minRadius to 0 at the largest radius, on Paint's 0..255
            // scale. At radius 120 in 100..140 the alpha is 50.
            int alpha = 100 - (int) (((currentRadius - minRadius) * 1.0f / (minRadius * scaleFactor - minRadius)) * 100.0f);
            paints.get(0).setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, currentRadius, paints.get(0));
            Paint paint;
            float radius;
            float alpha1;
            // This is the gap between neighbouring circles. With scale 1.4, three circles and
            // minRadius 100 it is about 13.3 px, so circle 1 appears once the ripple has grown
            // past 13.3 px.
            float increment = ((scaleFactor - 1.0f) / circleCount) * minRadius;
            for (int i = 1; i < circleCount; i++) {
                if (((currentRadius - minRadius) > (i * increment)) || repeatTimes > 0) {
                    if ((currentRadius - minRadius) > (i * increment)) {
                        radius = currentRadius - (i * increment);
                        circlePositions[i] = radius;
                    } else {
                        // In a repeated cycle, a circle not yet past its offset continues from
                        // where it was in the previous cycle.
                        radius = (circlePositions[i] + currentRadius) - minRadius;
                    }
                    paint = paints.get(i);
                    // This is the same fade as the first circle, measured from this circle's own
                    // radius.
                    alpha1 = ((radius - minRadius) / ((scaleFactor - 1.0f) * minRadius)) * 100.0f;
                    paint.setAlpha(100 - (int) alpha1);
                    canvas.drawCircle(centerX, centerY, radius, paints.get(i));
                }
            }
        }
    }

    /**
     * Callback to occur on view layout size change.
     * @param w is the current width after the change
     * @param h is the current height after the change
     * @param oldWidth is the width before the change
     * @param oldHeight is the height before the change
     */

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // This is integer division: a width of 101 puts the centre at 50.
        centerX = w / 2;
        centerY = h / 2;
    }
}
