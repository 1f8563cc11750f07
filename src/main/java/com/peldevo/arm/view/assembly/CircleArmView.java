/*
 * An ImageView that paints a pie sector growing over its image. A Handler loop drives it: tick
 * sends message 3057, and handleMessage raises animatedProgress by one and reposts tick every
 * delayMillis while animating is true. Each step goes through setProgress, which clamps the value
 * and invalidates. completionListener fires once the count reaches maxProgress. stage decides
 * whether onDraw fills the completed part or the remaining part.
 */
package com.peldevo.arm.view.assembly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galrivio.logcontrolpanel.R;

@SuppressLint("AppCompatCustomView")
public class CircleArmView extends ImageView implements Handler.Callback {

    public final Context context;
    /**
     * 进度条绘制区域
     */
    public final RectF bounds;
    public final Paint paint;

    public int maxProgress = 100;
    public int progress = 0;
    /**
     * 动画进度
     */
    public int animatedProgress = 0;
    /**
     * 动画是否开始？
     */
    public boolean animating = false;

    public Handler handler;
    public Runnable tick = null;

    public CompletionListener completionListener;

    public CircleArmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.bounds = new RectF();
        this.paint = new Paint();

        // Handler(this) routes tick's messages to handleMessage on the looper of the thread that
        // built the view.
        handler =  new Handler(this);
        tick = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(3057);
            }
        };
    }

    /**
     * 延迟间隔(ms)
     */
    public int delayMillis = 60;

    /**
     * Any value other than 3057 makes onDraw paint the remaining sector instead of the completed
     * one. It also makes the loop stop short of maxProgress.
     */
    public int stage = 3057;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3057){
            if (animating && animatedProgress < maxProgress){
                // When stage is not 3057, counting stops once animatedProgress reaches 98% of
                // maxProgress. With maxProgress 100 it halts at 98 without reposting, and
                // animating stays true.
                if (animatedProgress < maxProgress * 0.98f || stage == 3057){
                    setProgress(++animatedProgress);
                    handler.postDelayed(tick, delayMillis);
                    return false;
                }
                return false;
            }
            // This branch runs when animating was cleared or the count reached maxProgress. The
            // listener fires only in the second case, so stopping by clearing animating reports no
            // completion.
            animating = false;
            stage = 3057;
            if (completionListener != null){
                if (animatedProgress >= maxProgress){
                    completionListener.onComplete();
                }
            }
        }
        return false;
    }

    public interface CompletionListener {
        void onComplete();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Only the upper bound is clamped; values below zero pass through unchanged.
        if (progress > this.maxProgress) this.progress = this.maxProgress;
        else this.progress = progress;
        this.invalidate();
    }

    /**
     * Uses postInvalidate, which may be called from a thread other than the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        if (progress > this.maxProgress) this.progress = this.maxProgress;
        else this.progress = progress;
        this.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // d is half the shorter side. Translating to the centre lets bounds be a square symmetric
        // about the origin.
        int d = Math.min(width, height) / 2;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.translate(width / 2, height / 2);
        bounds.set(-d, -d, d, d);
        paint.setColor(ContextCompat.getColor(context, R.color.keyalarm));

        // Arcs start at -90°, which is 12 o'clock. With progress 25 of 100, the first branch fills
        // 90° clockwise, while the other branch starts at 0° and fills the remaining 270°.
        if (stage == 3057)
            canvas.drawArc(bounds, -90, (float) progress / (float) maxProgress * 360, true, paint);
        else
            canvas.drawArc(bounds, -90 + (float) progress / (float) maxProgress * 360, 360 - (float) progress / (float) maxProgress * 360, true, paint);
    }
}
