/*
 * Draws an eight-spoke loading spinner whose spokes fade in a pattern that steps around the
 * circle. The constructors read colour, stroke width and spoke length from styled attributes and
 * build one shared Paint from them. onMeasure sets the centre that onDraw strokes around. A
 * ValueAnimator created in onFinishInflate changes step and invalidates on every frame.
 * onAttachedToWindow and onDetachedFromWindow restart and cancel that animator.
 */
package com.peldevo.arm.view.assembly;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.peldevo.arm.R;

/**
 * 加载视图, 形似散开的太阳
 */
public class ChrysanthemumLoadingView extends View {

    /**
     * These are set only in onMeasure, so before the first measure pass onDraw draws around the
     * origin.
     */
    public int width;
    public int height;
    public int centerX, centerY;

    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 线宽
     */
    public int strokeWidth = 10;
    /**
     * 线的颜色
     */
    public int color = 0xFF999999;

    /**
     * 线的长度
     */
    public int lineLength = 20;
    /**
     * 当前的位置
     */
    public int step = 1;

    /**
     * This is created only in onFinishInflate, so a view built in code without inflation keeps it
     * null; the attach and detach hooks check for that.
     */
    private ValueAnimator animator;

    public ChrysanthemumLoadingView(Context context) {
        this(context, null);
    }

    public ChrysanthemumLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化参数
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // The switch matches the raw positions returned by getIndex, and its fallback values
        // repeat the field defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChrysanthemumLoadingView);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    color = array.getColor(attr, 0xFF999999);
                    break;
                case 2:
                    strokeWidth = array.getDimensionPixelSize(attr, 10);
                    break;
                case 1:
                    lineLength = array.getDimensionPixelSize(attr, 20);
                    break;
            }
        }
        array.recycle();

        // The Paint is built after the attribute loop so that it takes the final colour and width.
        paint = new Paint();
        paint.setAntiAlias(true);
        // 线的末端为圆形, 效果更好
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha is (step + i + 1) % 8 * 255 / 8. For step 1, spokes i=0..7 get 63, 95, 127, 159,
        // 191, 223, 0 and 31, so one spoke is invisible. Each lower step moves that pattern by one
        // spoke. The eight 45° rotations add up to 360°, which leaves the canvas facing its
        // starting way.
        for (int i = 0; i < 8; i++) {
            // 设置透明度
            paint.setAlpha((step + (i + 1)) % 8 * 255 / 8);
            // 画线
            canvas.drawLine(centerX, centerY - lineLength * 1.3f, centerX, centerY - lineLength * 2, paint);
            // 旋转画布
            canvas.rotate(45, centerX, centerY);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 启动帧动画
        animator = ValueAnimator.ofInt(8, 1);
        // One pass takes one second, so step runs from 8 down to 1 once a second.
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // 循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 每次到末尾就回到开头
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated int is written straight into step, and invalidate makes onDraw
                // repaint with the new alpha pattern.
                step = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 启动动画
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onFinishInflate already starts the animator, so this check only restarts it after a
        // detach has cancelled it.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener, so a detached view is no longer invalidated each
        // frame.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Used for wrap_content and unspecified sizes. AT_MOST with 300 px available gives 100,
        // AT_MOST with 80 gives 80, and UNSPECIFIED gives 100.
        int defaultSize = 100;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(defaultSize, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = defaultSize;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(defaultSize, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = defaultSize;
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
        width = widthSize;
        height = heightSize;
        // Integer halves: a 101 px width gives centerX 50.
        centerX = widthSize / 2;
        centerY = heightSize / 2;
    }
}
