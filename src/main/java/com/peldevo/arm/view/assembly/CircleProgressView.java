/*
 * A countdown ImageView. While running is true, a Handler loop lowers remainingSeconds once a
 * second, redraws each time, and calls listener.onFinish when the count runs out. onDraw shows a
 * full filled disc when remainingSeconds holds -4660. In every other case it shows a
 * progress-coloured ring with the remaining seconds written inside, sized from the view's shorter
 * side.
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
public class CircleProgressView extends ImageView implements Handler.Callback{

    public final Context context;

    /**
     * 进度条绘制区域
     */
    public final RectF bounds;
    public final Paint paint;

    public ProgressFinishListener listener;
    public Runnable tick;
    public int remainingSeconds = 0;
    public Handler handler;

    /**
     * handleMessage reads this before each tick. Clearing it ends the loop at the next message,
     * and onFinish then fires only if remainingSeconds is already 0 or less.
     */
    public boolean running = false; // 是否运行

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.bounds = new RectF();
        this.paint = new Paint();

        // Handler(this) routes tick's messages to handleMessage on the looper of the thread that
        // built the view.
        handler = new Handler(this);

        tick = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Starting from 2, two messages count 2→1→0, and the third calls onFinish. The value is
        // never clamped, so negative counts stay negative and still fire onFinish.
        if (running && remainingSeconds > 0){
            invalidate();
            remainingSeconds--;
            handler.postDelayed(tick, 1000); //1秒间隔
        }else {
            invalidate();
            running = false;
            if (listener != null) {
                if (remainingSeconds <= 0) {
                    listener.onFinish();
                }
            }
        }
        return false;
    }

    public interface ProgressFinishListener {
        void onFinish();
    }

    public void setListener(ProgressFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Everything below uses the shorter side. On a non-square view the drawing sits in the
        // top-left square.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }

        // This branch fills the whole disc with no text.
        if (remainingSeconds == -4660){  //拉升进度条
            int d = Math.min(width, height) / 2;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.translate(width / 2, height / 2);
            bounds.set(-d, -d, d, d);
            paint.setColor(ContextCompat.getColor(context, R.color.keyalarm));
            canvas.drawArc(bounds, -90, 360, true, paint);
        }else {
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(context, R.color.orgle_progress));
            paint.setStrokeWidth(10f); // 圆环宽度
            paint.setStyle(Paint.Style.STROKE); // 画圆环
            // For a 200 px side the rect runs from 12 to 188. With the 10 px stroke centred on it,
            // the ring's outer edge lies 7 px inside the view.
            bounds.left = 10f + 2f; // 圆弧的位置
            bounds.top = 10f + 2f;
            bounds.right = width - 5 - 5 - 2; // 稍微收敛一点
            bounds.bottom = height - 5 - 5 - 2; // 稍微收敛一点
            canvas.drawArc(bounds, -90, 360, false, paint);

            // 绘制文字部分
            paint.setStrokeWidth(2f); // 边框宽度

            // Negative counts other than -4660 leave the text empty, so only the ring shows.
            String text = "";
            if (remainingSeconds >= 0){
                text = remainingSeconds + "s";
            }

            int textHeight = height;
            // For a 200 px side the text size is 57 px. It is drawn with x = 100 - len/2 and
            // baseline 100 + 28 = 128, which roughly centres it.
            int textPixelSize = (int) (textHeight / 3.5);
            paint.setTextSize(textPixelSize);
            int len = (int) paint.measureText(text, 0, text.length());
            // FILL is set after the ring's STROKE so that the digits are drawn solid.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, (width/2) - (len/2), textHeight/2 + textPixelSize/2, paint);
        }
    }
}
