/*
 * A horizontal percentage bar: a full-width rounded background with a rounded progress rectangle
 * over it, filled with a solid colour or a left-to-right gradient. The two-argument constructor
 * reads the XML attributes, onMeasure fixes barWidth and barHeight, onSizeChanged builds the
 * gradient from the laid-out width, and onDraw paints both rectangles from those fields.
 * setPercentage takes a 0–100 value and triggers a redraw.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.galrivio.logcontrolpanel.R;

/**
 * 百分比条view
 */
public class BarPercentView extends View {

    /**
     * Stored as a fraction capped at 1 by setPercentage, e.g. 35 is stored as 0.35.
     */
    public float percentage;//百分比

    public Paint paint;//画笔
    public int bgColor; //底色
    public int progressColor;//进度颜色
    public int barWidth; //总宽度
    public int barHeight; //总高度
    public boolean useGradient;//是否使用渐变效果
    public int startColor; //渐变开始颜色
    public int endColor; //渐变结束颜色

    public LinearGradient gradient;
    public RectF backgroundRect;
    public RectF progressRect;

    public int cornerRadius; //圆角度数，默认15

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取xml声明的自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, com.peldevo.arm.R.styleable.BarPercentView);
        bgColor = ta.getColor(0, getResources().getColor(R.color.line5));
        progressColor = ta.getColor(4, getResources().getColor(R.color.blue1));
        barHeight = ta.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.dimens_5));
        useGradient = ta.getBoolean(3, false);
        startColor = ta.getColor(6, getResources().getColor(R.color.global_color));
        endColor = ta.getColor(1, getResources().getColor(R.color.red1));
        // Read as an int and passed to drawRoundRect as pixels.
        cornerRadius = ta.getInt(5, 15);
        initDrawing();
    }

    /**
     * This constructor and the one-argument one read no attributes, so the colours stay 0
     * (transparent), cornerRadius and barHeight stay 0 until onMeasure, and no gradient is used.
     */
    public BarPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    public BarPercentView(Context context) {
        super(context);
        initDrawing();
    }

    /**
     * 初始化画笔及画布大小
     */
    public final void initDrawing() {
        // Both rectangles start with zero width; onDraw sets right and bottom on every frame, so
        // the starting height does not matter.
        backgroundRect = new RectF(0, 0, 0, barHeight);
        progressRect = new RectF(0, 0, 0, barHeight);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画背景
        paint.setShader(null);
        // The paint is shared with the progress pass, so the gradient shader left from the
        // previous frame must be cleared before filling the background with bgColor.
        paint.setColor(bgColor);
        backgroundRect.right = barWidth;
        backgroundRect.bottom = barHeight;
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        //画进度
        progressRect.right = barWidth * percentage;
        progressRect.bottom = barHeight;
        // The gradient spans the whole view width, so the progress bar shows only its left part;
        // at 0.5 the fill runs from startColor to the midpoint colour.
        if (useGradient) {
            paint.setShader(gradient);
        } else {
            paint.setColor(progressColor);
        }
        //百分比>0而进度宽度小于圆角时，进度条会变为圆形，此时把进度宽度设为圆角+10
        if (percentage > 0 && progressRect.right < cornerRadius) {
            // Example: barWidth 300 at 2% gives a right edge of 6, below a radius of 15, so it is
            // raised to 25.
            progressRect.right = (cornerRadius + 10);
        }

        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED width gives 0, so nothing is visible. An EXACTLY height is used as given;
        // AT_MOST and UNSPECIFIED use dimens_5.
        if ((widthMode == MeasureSpec.AT_MOST) || (widthMode == MeasureSpec.EXACTLY)) {
            // AT_MOST takes the full available size, so wrap_content fills the width the parent
            // offers.
            barWidth = widthSize;
        } else {
            barWidth = 0;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            barHeight = heightSize;
        } else {
            barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_5);
        }

        setMeasuredDimension(barWidth, barHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient is rebuilt only here, so setStartColor and setEndColor have no effect on it
        // until the next size change.
        super.onSizeChanged(w, h, oldw, oldh);

        //设置渐变背景
        gradient = new LinearGradient(0, 0, this.getWidth(), barHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Keep
    public void setPercentage(float percentage) {
        //将值转换成百分率，比如0.35，就是35%的进度
        float _per = percentage / 100;
        // Example: 150 gives 1.5, which is capped to 1 (full bar); values are not clamped at the
        // low end.
        this.percentage = (_per >= 1) ? 1 : _per;
        invalidate();
    }

    /**
     * This setter and the colour setters below do not invalidate, so changes show only at the next
     * redraw.
     */
    public void setGradient(boolean gradient) {
        this.useGradient = gradient;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    /**
     * The next onMeasure overwrites barHeight, and without requestLayout the measured size stays
     * the same.
     */
    public void setHeight(int barHeight) {
        this.barHeight = barHeight;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
