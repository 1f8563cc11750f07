package com.peldevo.arm.view.assembly.zbar.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScanLineView extends View {
    public Paint paint;
    public boolean firstDraw = true;
    public int scanY;
    public int scanBottom;
    public Rect scanArea; // 扫描区域
    /**
     * Static, so every new instance recomputes and overwrites these values for all instances.
     */
    public static int horizontalMargin; // scanLine 左右边距
    public static int lineThickness; // scanLine 厚度
    public ScanLineView(Context context) {
        super(context);
        initScanLine(context);
    }

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScanLine(context);
    }

    public ScanLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScanLine(context);
    }

    // 将 dp 转换为 px
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 20 dp at density 2.75 gives 55 + 0.5 = 55.5,
        // which the cast cuts to 55.
        return (int) (dp * density + 0.5f);
    }

    public final void drawScanLine(Canvas canvas, Rect scanArea) {
        if (firstDraw) {
            // 初始化 scanY 为 scanArea 的上边缘
            firstDraw = false;
            // scanBottom is captured only on the first frame, while the wrap below uses the
            // current top.
            scanY = scanArea.top;
            scanBottom = scanArea.bottom;
        }
        // 更新 scanY 位置
        scanY += 10; // 每次移动 10 像素
        // With top 0 and bottom 25, the line is drawn at 10, then 20, then 30 resets it to 0. The
        // first frame already starts 10 px below the top.
        if (scanY >= scanBottom) {
            scanY = scanArea.top; // 如果 scanY 超出 scanArea 下边缘，从上边缘重新开始
        }
        // 计算绘制区域并应用左右边距
        Rect re = new Rect();
        re.left = scanArea.left + horizontalMargin;
        re.right = scanArea.right - horizontalMargin;
        re.top = scanY; // 更新后的 scanY 位置
        // The strip is lineThickness tall; a null source rect makes drawBitmap scale the whole
        // image into it.
        re.bottom = re.top + lineThickness;
        // 绘制图片
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), 2131559062), null, re, paint);
    }

    public final void initScanLine(Context context) {
        horizontalMargin = dpToPx(context, 20.0f); // 左右边距
        lineThickness = dpToPx(context, 2.0f);
        String message = "init: " + getWidth() + ":" + getHeight();
        // 初始化 Paint 对象
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 启用抗锯齿
        getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until onMeasure has created scanArea. Each frame then schedules the
        // next frame's invalidation of only the scan area.
        if (this.scanArea == null) return;
        // 绘制扫描线
        drawScanLine(canvas, this.scanArea);
        // 触发下一次绘制
        postInvalidateDelayed(10, this.scanArea.left, this.scanArea.top, this.scanArea.right, this.scanArea.bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scan area always covers the whole measured view, from (0,0) to its width and height.
        this.scanArea = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
