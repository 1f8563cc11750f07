/*
 * A radar-style view: it draws a centre bitmap near the top edge with fading rings spreading out
 * from it. The constructor reads attributes, decodes the bitmap and seeds one ring at the bitmap's
 * half-size. Each time frameTask runs, it may add a new ring, grow every ring, drop the outermost
 * ones and request a redraw. It reposts itself every 30 ms while animating is true. onDraw turns
 * each radius into an alpha using layoutWidth from onMeasure. setCenterImage swaps the bitmap and
 * restarts the ring list.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.peldevo.arm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 扩散动画视图，类似雷达
 */
public class CircleView extends View {
    /**
     * 绘图画笔
     */
    public Paint paint;
    /**
     * 中心图宽度
     */
    public int viewWidth;
    /**
     * viewWidth and viewHeight come from the bitmap, not from the view's own size.
     */
    public int viewHeight;
    /**
     * The measured view width. It sets the horizontal centre, the fade range and the limit at
     * which rings are removed.
     */
    public int layoutWidth;
    /**
     * 中心图实际半径
     */
    public int radius;
    /**
     * 是否动画
     */
    public boolean animating = true;
    /**
     * 中心图片
     */
    public Bitmap centerBitmap;
    /**
     * 中心图偏移量，默认为0
     */
    public int imageOffset = 0;
    /**
     * 圆环扩散颜色
     */
    public int ringColor = 0;
    /**
     * 扩散半径
     */
    public List<Integer> circleRadii = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * 扩散速度，这里间隔多少毫秒扩散一次
     */
    public long spawnInterval = 1000;
    /**
     * Set at construction, so the first new ring appears on the first frame that runs more than
     * spawnInterval ms after that.
     */
    public long lastSpawnTime = System.currentTimeMillis();
    /**
     * 异步执行刷新动作
     */
    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
            if (System.currentTimeMillis() - lastSpawnTime > spawnInterval) {
                // New rings start at the bitmap's half-size, the same as radius.
                circleRadii.add(Math.min(viewWidth, viewHeight) / 2);// 孵化
                lastSpawnTime = System.currentTimeMillis();
            }
            // 扩散
            for (int i = 0; i < circleRadii.size(); i++) {
                // 3 px every 30 ms is about 100 px per second.
                circleRadii.set(i, circleRadii.get(i) + 3);
            }
            // 去除极限扩散,完全透明了的圆环
            Iterator<Integer> iterator = circleRadii.iterator();
            while (iterator.hasNext()) {
                int next = iterator.next();
                // With layoutWidth 600 the limit is 280 px. A ring starting at 50 px reaches it
                // after about 77 frames, roughly 2.3 s.
                if (next >= layoutWidth / 2 - 10 * 2) iterator.remove();//下次清除
            }
            // The task only reposts itself while animating is true, so clearing the flag ends the
            // loop after the current run.
            if (animating) handler.postDelayed(this, 30);
        }
    };
    // 执行异步任务
    public Handler handler = new Handler();

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化属性
        initAttributes(context, attrs);
        // This must come after initAttributes, because addInitialCircle reads centerBitmap.
        addInitialCircle();
    }

    /**
     * setCenterImage also calls this, after it clears the list.
     */
    public final void addInitialCircle() {
        // 以中心图宽高为参考
        viewWidth = centerBitmap.getWidth();
        viewHeight = centerBitmap.getHeight();
        radius = Math.min(viewWidth, viewHeight) / 2;// 中心图实际半径
        circleRadii.add(radius);// 初始半径
    }

    /**
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        // Attribute positions 1, 2 and 0 are read directly as styleable indices.
        int src = array.getResourceId(1, 0);// 默认0
        imageOffset = array.getDimensionPixelSize(2, 0);// 默认0
        ringColor = array.getColor(0, Color.GRAY);// 默认灰色
        if (src != 0) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), src);
        } else { // 默认中心图片
            centerBitmap = BitmapFactory.decodeResource(getResources(), 2131558458);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ringColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < circleRadii.size(); i++) {
            int r = circleRadii.get(i);
            // Alpha falls linearly from 255 at r = viewWidth/2 toward 0 at layoutWidth/2. With
            // viewWidth 100 and layoutWidth 600, r=165 gives 255 - 115*255/250 = 138, and r=277
            // gives 24.
            int alpha = 255 - (r - viewWidth / 2) * 255 / (layoutWidth / 2 - viewWidth / 2);
            paint.setAlpha(alpha);
            // Rings are centred on the bitmap: horizontally on the view, and vertically at
            // imageOffset plus half the bitmap's height.
            canvas.drawCircle(layoutWidth / 2, viewHeight / 2 + imageOffset, r, paint);
        }
        // 居中绘制
        canvas.drawBitmap(centerBitmap, layoutWidth / 2 - viewWidth / 2, imageOffset, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept; the measured size itself comes from the superclass.
        layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
    }

    /**
     * 设置中心图片资源
     */
    public void setCenterImage(int iR) {
        // The current bitmap is recycled here, so callers must not keep using a bitmap they handed
        // in once they set a replacement.
        if (centerBitmap != null && !centerBitmap.isRecycled()) centerBitmap.recycle();
        this.centerBitmap = BitmapFactory.decodeResource(getResources(), iR);
        // Clearing before addInitialCircle restarts the animation with a single ring at the new
        // bitmap's radius.
        if (!circleRadii.isEmpty()) circleRadii.clear();//清除
        addInitialCircle();
    }

    /**
     * 设置中心图片
     */
    public void setCenterImage(Bitmap b) {
        if (centerBitmap != null && !centerBitmap.isRecycled()) centerBitmap.recycle();
        this.centerBitmap = b;
        if (!circleRadii.isEmpty()) circleRadii.clear();//清除
        addInitialCircle();
    }
}
