/*
 * Moves and resizes this layout's first child so that the child keeps covering this layout's
 * measured area. The layout is its own touch listener. handleTouch tracks a gesture mode from the
 * action stream: a first finger starts a drag, a second finger starts a pinch, and lifting any
 * finger ends both, so dragging only resumes after a fresh first touch. Drag steps go through
 * dragView, which clips each step so that no edge of the child is pulled inside the layout. Pinch
 * steps change the child's four edges directly. viewWidth and viewHeight come from onMeasure and
 * are zero until the first measure pass.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Drags this layout's first child within this layout's measured bounds, and pinch-scales this
 * layout's first child. Mode 1 is a one-finger drag, mode 2 is a two-finger pinch.
 */
public class ScaleDragSurfaceLayout extends LinearLayout implements View.OnTouchListener {

    public Paint paint = new Paint();
    // 0: 无操作, 1: 单指拖动, 2: 双指缩放
    public int touchMode = 0;
    /**
     * Measured size of this layout, refreshed by onMeasure. It is the area the child must keep
     * covering and the base for the four-times pinch limit.
     */
    public int viewWidth, viewHeight;
    /**
     * Raw screen coordinates of the previous drag event. Raw values do not shift when the child
     * moves under the finger, so each delta reflects finger movement only.
     */
    public int lastX, lastY;
    /**
     * Finger distance at the previous pinch step. It is not refreshed when a step returns early at
     * a size limit, so the next step is measured from the older distance.
     */
    public float lastSpan;
    public float spanDelta = 0.0f;
    /**
     * spanDelta scaled by viewHeight / viewWidth, so vertical growth keeps the layout's aspect
     * ratio.
     */
    public float heightDelta = 0.0f;

    public ScaleDragSurfaceLayout(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ScaleDragSurfaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public ScaleDragSurfaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        // Returning true consumes the event, so the rest of the gesture is delivered here.
        return true;
    }

    public void handleTouch(View view, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so a second finger going down or up matches
        // POINTER_DOWN or POINTER_UP whichever pointer it is.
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
            // Lifting either finger of a pinch returns to mode 0. The remaining finger does not
            // take up a drag.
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
                    // Deltas come from consecutive moves: raw x going from 300 to 312 gives dx 12,
                    // and dragView may shrink that before applying it.
                    dragView(getChildAt(0), dx, dy);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                } else if (touchMode == 2) {
                    float span = getSpan(event);
                    // Spans of 10 pixels or less change nothing, but lastSpan is still updated
                    // below.
                    if (span > 10) {
                        if (span < lastSpan) {
                            // Shrinking only proceeds while the child is larger than the layout in
                            // both width and height. Otherwise the child snaps to exactly fill the
                            // layout and the method returns without updating lastSpan.
                            if (getChildAt(0).getRight() - getChildAt(0).getLeft() > viewWidth && getChildAt(0).getBottom() - getChildAt(0).getTop() > viewHeight) {

                            } else {
                                int l = 0;
                                int t = 0;
                                int w = viewWidth;
                                int h = viewHeight;
                                getChildAt(0).layout(l, t, l + w, t + h);
                                return;
                            }
                        } else {
                            // Growing only proceeds while the child is under four times the layout
                            // in both width and height. At that limit the step is dropped.
                            if (getChildAt(0).getRight() - getChildAt(0).getLeft() < viewWidth * 4 && getChildAt(0).getBottom() - getChildAt(0).getTop() < viewHeight * 4) {

                            } else {
                                return;
                            }
                        }
                        // The edges come from the first child, and the result is applied back to
                        // it.
                        int l = getChildAt(0).getLeft();
                        int t = getChildAt(0).getTop();
                        int r = getChildAt(0).getRight();
                        int b = getChildAt(0).getBottom();
                        if (span < lastSpan) {
                            spanDelta = lastSpan - span;
                            heightDelta = ((float) viewHeight / viewWidth) * spanDelta;
                            // Each compound assignment truncates its float result back to int, so
                            // l = 0 with spanDelta 3 gives 1. The clamps then keep l and t at or
                            // below 0 and r and b at or beyond the layout size, so the layout
                            // stays covered.
                            l += spanDelta / 2;
                            l = l > 0 ? 0 : l;
                            r -= spanDelta / 2;
                            r = r < viewWidth ? viewWidth : r;
                            t += heightDelta / 2;
                            t = t > 0 ? 0 : t;
                            b -= heightDelta / 2;
                            b = b < viewHeight ? viewHeight : b;
                        } else {
                            // Example: viewWidth 1000, viewHeight 500 and a span going from 200 to
                            // 240 give spanDelta 40 and heightDelta 20. Left and right then move
                            // out by 20 each, and top and bottom by 10 each, growing the child
                            // about its centre.
                            spanDelta = span - lastSpan;
                            heightDelta = ((float) viewHeight / viewWidth) * spanDelta;
                            l -= spanDelta / 2;
                            r += spanDelta / 2;
                            t -= heightDelta / 2;
                            b += heightDelta / 2;
                        }
                        getChildAt(0).layout(l, t, r, b);
                    }
                    lastSpan = span;
                }
                break;
        }
    }

    /**
     * Distance between pointers 0 and 1 in view coordinates, which moving both fingers together
     * leaves unchanged. It needs two pointers, which mode 2 guarantees.
     */
    public final float getSpan(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * A step is only allowed to close the overhang in its direction. Example: left at -30 with dx
     * 50 becomes dx 30, ending at left 0. Right at viewWidth + 20 with dx -50 becomes dx -20. A
     * child no larger than the layout on an axis therefore cannot move on that axis.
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
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the fresh measured size for the drag and pinch bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
