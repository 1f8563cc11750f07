/*
 * A TextView subclass that draws a rounded button whose fill grows from left to right as a
 * progress value rises, with label text that changes color where the fill passes under it. onDraw
 * calls drawContent, which paints the fill through drawProgress and then the label through
 * drawText. drawText reuses the progressRatio that drawProgress stored in the same frame, so that
 * order must hold. Progress runs through a Handler bound to this view: progressRunnable sends a
 * message, and handleMessage calls advanceProgress. advanceProgress takes one step, then either
 * reposts the runnable or switches to the complete state and notifies the listener.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peldevo.arm.R;

import unnamed.DensityUtils;

public class CustomProgressButton extends TextView implements Handler.Callback {

    /**
     * Paint for the rounded background. In the loading state it carries a hard-stop gradient, and
     * in the complete state it has no shader and uses a solid color.
     */
    public Paint fillPaint;

    /**
     * Used both to measure and to draw the label. init also passes it to setLayerType.
     */
    public volatile Paint textPaint;
    /**
     * drawProgress and drawText only draw for STATE_COMPLETE and STATE_LOADING. Any other value
     * leaves the button blank.
     */
    public int state;
    public int textColor;
    public int textCoverColor;
    public int backgroundColor;
    public int progressColor;
    public float buttonRadius;
    public int maxProgress;
    public int minProgress;
    /**
     * Stays at -1 until init sets it to maxProgress, so a newly built view shows as full.
     */
    public float progress = -1;
    /**
     * Written by drawProgress in the loading state and read by drawText to decide how much of the
     * label is covered.
     */
    public float progressRatio;
    public RectF bounds;
    public Handler handler = null;
    public Runnable progressRunnable = null;
    /**
     * handleMessage ignores every message while this is false.
     */
    public boolean running = false;
    public LinearGradient fillGradient;
    public LinearGradient textGradient;
    /**
     * drawText treats null as an empty string and stores that back.
     */
    public CharSequence currentText;
    public CompleteListener completeListener;

    public CustomProgressButton(Context context) {
        this(context, null);
    }

    /**
     * In edit mode, the handler, attributes and paints are all left unset. onDraw skips
     * drawContent in edit mode for the same reason.
     */
    public CustomProgressButton(Context context, AttributeSet attrs){
        super(context, attrs);
        if (!isInEditMode()) {
            // The Handler is created on the constructing thread's Looper and delivers its messages
            // to this view's handleMessage.
            handler = new Handler(this);
            readAttributes(context, attrs);
            init(context);
        }
    }

    /**
     * Static accessor used by progressRunnable to reach the handler.
     */
    public static Handler handlerOf(CustomProgressButton button) {
        return button.handler;
    }

    /**
     * Each tick moves progress up by 5, clamped. Starting from 0, it reaches 100 after 20 ticks,
     * about 800 ms at 40 ms a tick.
     */
    public final void advanceProgress() {
        setState(STATE_LOADING);
        setProgressClamped(getProgress() + 5);

        // The check runs after clamping, so once a step reaches the cap of 100 the loop stops
        // instead of posting again.
        if (getProgress() >= 100) {
            setState(STATE_COMPLETE);
            CompleteListener listener = completeListener;
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            // The next step runs only through progressRunnable, which sends a message rather than
            // calling advanceProgress directly. This keeps every step behind the running check in
            // handleMessage.
            handler.postDelayed(progressRunnable, 40);
        }

    }

    public final void drawProgress(Canvas canvas) {
        bounds = new RectF();
        // A radius of 0 means fully rounded ends: half the measured height, computed with integer
        // division. For example, a height of 47 gives 23.
        if (buttonRadius == 0){
            buttonRadius = getMeasuredHeight() / 2;
        }
        // Inset by 2 px on each side so the rounded edges are not clipped at the view bounds.
        bounds.left = 2;
        bounds.top = 2;
        bounds.right = getMeasuredWidth() - 2;
        bounds.bottom = getMeasuredHeight() - 2;

        switch(state){
            case STATE_COMPLETE :
                if (fillPaint.getShader() != null){
                    fillPaint.setShader(null);
                }
                fillPaint.setColor(progressColor);
                canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, fillPaint);
                break;
            case STATE_LOADING :

                // Adding 0.0f forces float division. For example, progress 30 with max 100 gives
                // 0.3.
                progressRatio = progress / (maxProgress + 0.0f);

                // The two stops sit 0.001 apart, making a sharp edge. With a ratio of 0.3, the
                // left 30% of the width is progressColor, and CLAMP fills the rest with
                // backgroundColor.
                fillGradient = new LinearGradient(0f, 0f,
                        getMeasuredWidth(), 0f,
                        new int[] {progressColor, backgroundColor},
                        new float[] {progressRatio, progressRatio + 0.001f},
                        Shader.TileMode.CLAMP);

                fillPaint.setColor(progressColor);
                fillPaint.setShader(fillGradient);
                canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, fillPaint);
                break;
        }
    }

    public final void drawText(Canvas canvas) {
        // Puts the middle of the text's ascent-to-descent span on the canvas's vertical center.
        // ascent is negative, so the baseline lands below the center.
        float textY = canvas.getHeight()/2 - (textPaint.descent()/2.0f + textPaint.ascent()/2.0f);

        if (currentText == null)
            currentText = "";

        float textWidth = textPaint.measureText(currentText.toString());

        switch(state){
            case STATE_COMPLETE:
                textPaint.setShader(null);
                textPaint.setColor(textCoverColor);
                canvas.drawText(currentText.toString(),
                        (getMeasuredWidth() - textWidth) / 2.0f,
                        textY,
                        textPaint);
                break;
            case STATE_LOADING:
                // Example: width 300 and text 60 px wide give start 120 and stop 180. A ratio of
                // 0.5 gives progressWidth 150, passed 30 and passed ratio 0.5, so the left half of
                // the label takes textCoverColor.
                float progressWidth = progressRatio * getMeasuredWidth();
                float textCenterStartX = getMeasuredWidth() / 2 - textWidth / 2.0f;
                float textCenterStopX = getMeasuredWidth() / 2 + textWidth / 2.0f;
                float textCenterPassedX = progressWidth - textCenterStartX;
                float textCenterPassedRatio = textCenterPassedX / textWidth;

                // Fill has not reached the text yet, so the label uses plain textColor. Past the
                // stop edge, it is fully textCoverColor.
                if (progressWidth <= textCenterStartX) {
                    textPaint.setShader(null);
                    textPaint.setColor(textColor);
                } else if (textCenterStartX < progressWidth && progressWidth <= textCenterStopX) {
                    textGradient = new LinearGradient((getMeasuredWidth() - textWidth) / 2.0f,
                            0.0f,
                            (getMeasuredWidth() + textWidth) / 2.0f,
                            0.0f,
                            new int[]{textCoverColor, textColor},
                            new float[]{textCenterPassedRatio, textCenterPassedRatio + 0.001f},
                            Shader.TileMode.CLAMP);
                    textPaint.setColor(textColor);
                    textPaint.setShader(textGradient);
                } else {
                    textPaint.setShader(null);
                    textPaint.setColor(textCoverColor);
                }

                canvas.drawText(currentText.toString(),
                        (getMeasuredWidth() - textWidth) / (float) 2.0,
                        textY,
                        textPaint);
                break;
            default:
                break;
        }
    }

    public final void drawContent(Canvas canvas) {
        drawProgress(canvas);
        drawText(canvas);
    }

    /**
     * Sets the range to 0..100, starts the view full and in the complete state, and creates both
     * paints.
     */
    public final void init(Context context){
        maxProgress = 100;
        minProgress = 0;
        progress = maxProgress;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.scaleTextSize(context, 15.0f));

        // Renders this view in a software layer on API 11 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            setLayerType(LAYER_TYPE_SOFTWARE, textPaint);
        }

        state = STATE_COMPLETE;
        invalidate();

        // The runnable only sends MSG_WHAT_HORIZONTAL_PROGRESS. The actual step happens in
        // handleMessage.
        progressRunnable = () -> handlerOf(CustomProgressButton.this).sendEmptyMessage(MSG_WHAT_HORIZONTAL_PROGRESS);

    }

    /**
     * Reads attributes by styleable index: 0, 1, 4, 5 and 6. The radius default comes from
     * getMeasuredHeight, which is normally 0 before measurement, so drawProgress then computes
     * half the height.
     */
    public final void readAttributes(Context context, AttributeSet attributes) {
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.CustomProgressButton);

        progressColor = a.getColor(0, Color.parseColor("#6699ff"));
        backgroundColor = a.getColor(1, Color.LTGRAY);
        buttonRadius = a.getFloat(4, getMeasuredHeight() / 2);
        textColor = a.getColor(5, Color.WHITE);
        textCoverColor = a.getColor(6, Color.WHITE);

        a.recycle();
    }

    public float getButtonRadius() {
        return buttonRadius;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextCoverColor() {
        return textCoverColor;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false in both paths, so the message is reported as unhandled either way.
        if (!running)
            return false;

        switch(msg.what){
            // Restarts from minProgress and then steps once. With the default minimum of 0, the
            // first drawn value is 5.
            case STATE_PROGRESS:
                setProgress(minProgress);
                advanceProgress();
                break;
            case MSG_WHAT_HORIZONTAL_PROGRESS:
                advanceProgress();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode())
            drawContent(canvas);

    }

    public void setButtonRadius(float buttonRadius) {
        this.buttonRadius = buttonRadius;
    }

    public void setCurrentText(CharSequence currentText) {
        this.currentText = currentText;
        invalidate();
    }

    public void setIntfaceComplete(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Unlike setProgressClamped, this neither clamps nor invalidates.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }


    /**
     * A value in range is stored as is. Below minProgress it stores 0, and above maxProgress it
     * stores 100. For example, 103 becomes 100. NaN matches no branch and leaves progress
     * unchanged.
     */
    public void setProgressClamped(float progress) {
        if (progress >= minProgress && progress <= maxProgress) {
            this.progress = progress;
            invalidate();
        } else if (progress < minProgress) {
            this.progress = 0;
            invalidate();
        } else if (progress > maxProgress) {
            this.progress = 100;
            invalidate();
        }
    }

    public void setState(int state) {
        // Invalidates only on a real change, so repeated setState(STATE_LOADING) calls from
        // advanceProgress do not force extra redraws.
        if (this.state != state) {
            this.state = state;
            invalidate();
        }
    }

    @Override
    public void setTextColor(int textColor) {
        // Stores only the color drawText uses. It neither calls super nor invalidates, so the new
        // color shows on the next redraw.
        this.textColor = textColor;
    }

    public void setTextCoverColor(int textCoverColor) {
        this.textCoverColor = textCoverColor;
    }

    public interface CompleteListener {
        public void onComplete();
    }

    private static final int STATE_COMPLETE = 4081;
    private static final int STATE_LOADING = 4082;
    private static final int STATE_PROGRESS = 4083;
    private static final int MSG_WHAT_HORIZONTAL_PROGRESS = 4082;

}
