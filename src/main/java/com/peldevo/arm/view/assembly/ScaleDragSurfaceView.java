/*
 * Lets a SurfaceView move and pinch-resize itself inside its parent while staying over the region
 * from (0, 0) to its own measured size. Each constructor registers the view as its own touch
 * listener, so the view handed to handleTouch is this view. A first finger starts a drag and a
 * second finger starts a pinch; lifting any finger clears the mode. dragView clips each drag so
 * that the edges never uncover that region. Pinches shrink down to filling that region exactly, or
 * grow up to four times its size. The bounds read in both paths come from onMeasure.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public class ScaleDragSurfaceView extends SurfaceView implements View.OnTouchListener {

    public Paint paint = new Paint();
    // 0: 无操作, 1: 单指拖动, 2: 双指缩放
    public int touchMode = 0;
    /**
     * Measured size, used both as the region that must stay covered in parent coordinates and as
     * the base of the growth limit.
     */
    public int viewWidth, viewHeight;
    public int lastX, lastY;
    public float lastSpan;
    public float spanDelta = 0.0f;
    public float heightDelta = 0.0f;

    public ScaleDragSurfaceView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ScaleDragSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public ScaleDragSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        // Returning true consumes the event, so the rest of the gesture reaches this listener.
        return true;
    }

    public void handleTouch(View view, MotionEvent event) {
        // Shared by the snap-back branch and the pinch step, which each assign all four values
        // before calling layout.
        int l, t, r, b;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {//多点触摸
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //再有一个点按下
                touchMode = 2;
                //第一次记录缩放
                lastSpan = getSpan(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP: //最后一个点松开
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    // Raw screen coordinates are used because local coordinates would move along
                    // with the view being dragged.
                    dragView(view, dx, dy);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                } else if (touchMode == 2) {
                    float span = getSpan(event);
                    if (span > 10) {
                        if (span < lastSpan) {
                            // When the view is not larger than its measured size in both
                            // directions, a shrinking pinch snaps it to (0, 0, viewWidth,
                            // viewHeight) and returns before lastSpan is updated.
                            if (view.getRight() - view.getLeft() > viewWidth && view.getBottom() - view.getTop() > viewHeight) {

                            } else {
                                l = 0;
                                t = 0;
                                r = viewWidth;
                                b = viewHeight;
                                view.layout(l, t, r, b);
                                return;
                            }
                        } else {
                            // Growth stops once either dimension reaches four times the measured
                            // size.
                            if (view.getRight() - view.getLeft() < viewWidth * 4 && view.getBottom() - view.getTop() < viewHeight * 4) {

                            } else {
                                return;
                            }
                        }
                        // These edges are this view's own, which is the same view being laid out,
                        // because the listener sits on this view.
                        l = getLeft();
                        t = getTop();
                        r = getRight();
                        b = getBottom();
                        if (span < lastSpan) {
                            spanDelta = lastSpan - span;
                            // Example: measured size 800 by 400 and a span going from 300 to 260
                            // give spanDelta 40 and heightDelta 20. Left moves in by 20 but is
                            // capped at 0, and right is held at 800 or more. Top and bottom are
                            // clamped the same way.
                            heightDelta = ((float) viewHeight / viewWidth) * spanDelta;
                            // Adding a float to an int truncates the result, so half-pixel changes
                            // are lost.
                            l += spanDelta / 2;
                            l = l > 0 ? 0 : l;
                            r -= spanDelta / 2;
                            r = r < viewWidth ? viewWidth : r;
                            t += heightDelta / 2;
                            t = t > 0 ? 0 : t;
                            b -= heightDelta / 2;
                            b = b < viewHeight ? viewHeight : b;
                        } else {
                            spanDelta = span - lastSpan;
                            heightDelta = ((float) viewHeight / viewWidth) * spanDelta;
                            l -= spanDelta / 2;
                            r += spanDelta / 2;
                            t -= heightDelta / 2;
                            b += heightDelta / 2;
                        }
                        view.layout(l, t, r, b);
                    }
                    // Updated on every move, including spans of 10 or less, so the next step
                    // compares against this distance.
                    lastSpan = span;
                }
                break;
        }
    }

    public final float getSpan(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Works like the layout version: a rightward step is capped at -left and a leftward step at
     * right - viewWidth, so with left at -15 a drag of 40 moves only 15. Vertical steps are capped
     * the same way.
     */
    public final void dragView(View view, int dx, int dy) { //在surfaveview的父view中拖动

        int l = view.getLeft();
        int t = view.getTop();
        int r = view.getRight();
        int b = view.getBottom();

        if (dx > 0) { //向右拖
            if (view.getLeft() < 0) { //左边出现留白
                dx = Math.abs(view.getLeft()) < dx ? Math.abs(view.getLeft()) : dx;
            } else { //左边没有留白
                dx = 0;
            }
        } else if (dx < 0) { //向左拖
            if (view.getRight() > viewWidth) { //右边出现留白
                dx = Math.abs(dx) > view.getRight() - viewWidth ? viewWidth - view.getRight() : dx;
            } else { //右边没有留白
                dx = 0;
            }
        }

        if (dy > 0) { //向下拖
            if (view.getTop() < 0) { //上面出现留白
                dy = Math.abs(view.getTop()) < dy ? Math.abs(view.getTop()) : dy;
            } else { //上面没有留白
                dy = 0;
            }
        } else { //向上拖
            if (view.getBottom() > viewHeight) { //下面出现留白

                dy = view.getBottom() - viewHeight < Math.abs(dy) ? viewHeight - view.getBottom() : dy;

            } else { //下面没有留白
                dy = 0;
            }
        }

        l = l + dx;
        t = t + dy;
        r = r + dx;
        b = b + dy;
        view.layout(l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(4.0f);
        paint.setStyle(Paint.Style.STROKE);
        // Draws a 4-pixel stroke along the view's bounds in a fully transparent colour.
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the bounds used by dragging and pinching in step with the latest measure pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
