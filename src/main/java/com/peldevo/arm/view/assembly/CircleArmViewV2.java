/*
 * A countdown ImageView. While running is true, a Handler loop lowers remainingSeconds once a
 * second, redraws each time, and calls listener.onFinish when the count runs out. onDraw paints
 * only while running, or when remainingSeconds holds -4660. It draws a filled disc, the remaining
 * seconds as centred text, and a thin ring near the view edge. running and remainingSeconds are
 * the state shared between the loop and the drawing.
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

import unnamed.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class CircleArmViewV2 extends ImageView implements Handler.Callback {

    public final Context context;
    /**
     * 进度条绘制区域
     */
    public final RectF bounds;
    public final Paint paint;

    public CountdownFinishListener listener;

    /**
     * This is volatile so that a write from another thread is visible to the handler's loop, which
     * reads it before every decrement.
     */
    public volatile boolean running = false; // 是否运行

    public Handler handler;
    public Runnable tick = null;

    /**
     * 剩余时间
     */
    public int remainingSeconds = 60;

    public CircleArmViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.bounds = new RectF();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);

        // Handler(this) routes tick's messages to handleMessage on the looper of the thread that
        // built the view.
        handler =  new Handler(this);
        tick = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Starting from 3 while running, three messages one second apart count 3→2→1→0. The fourth
        // message finds 0, clears running and calls onFinish.
        if (running && remainingSeconds > 0){
            invalidate();
            remainingSeconds--;
            handler.postDelayed(tick, 1000); //1秒间隔
        }else {
            invalidate();
            running = false;
            // finished is taken before the clamp, so any value at or below zero, including -4660,
            // counts as finished. Resetting to 0 also takes onDraw out of its -4660 branch.
            boolean finished = remainingSeconds <= 0;
            remainingSeconds = 0;
            if (listener != null) {
                if (finished) {
                    listener.onFinish();
                }
            }
        }
        return false;
    }

    public interface CountdownFinishListener {
        void onFinish();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Once the countdown ends and running is false, nothing is drawn over the image, unless
        // remainingSeconds holds -4660.
        if (running || remainingSeconds == -4660){

            int d = Math.min(width, height) / 2;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.translate(width / 2, height / 2);
            // The disc's bounds are d + 5 px outward, then pulled in by dp2px(10) on every side.
            float outer = d + 5.0f;
            bounds.set(-outer + DensityUtils.dp2px(context, 10), -outer + DensityUtils.dp2px(context, 10), outer - DensityUtils.dp2px(context, 10), outer - DensityUtils.dp2px(context, 10));
            paint.setColor(ContextCompat.getColor(context, R.color.keyalarm));
            canvas.drawArc(bounds, -90, 360, true, paint);

            // At -4660 the disc and ring are drawn but the text is skipped.
            if (remainingSeconds >= 0){
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(DensityUtils.dp2px(context, 4));
                paint.setTextSize(DensityUtils.dp2px(context, 40));
                String time_text = remainingSeconds + "s";
                float textWidth = paint.measureText(time_text);
                // Subtracting half the measured width centres the text on x = 0. The baseline sits
                // dp2px(15) below the centre.
                canvas.drawText(time_text, 0f - textWidth/2f, DensityUtils.dp2px(context, 15), paint);
            }

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dp2px(context, 4));
            // The ring's bounds are inset from half the shorter side by dp2px(2.2f) on each side,
            // and it is stroked dp2px(4) wide.
            bounds.set(-d + DensityUtils.dp2px(context, 2.2f), -d + DensityUtils.dp2px(context, 2.2f), d - DensityUtils.dp2px(context, 2.2f), d - DensityUtils.dp2px(context, 2.2f));
            paint.setColor(ContextCompat.getColor(context, R.color.keyalarm));
            canvas.drawArc(bounds, -90, 360, true, paint);
        }
    }
}
