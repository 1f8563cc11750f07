/*
 * Turns raw touch events on a view into pan, pinch-zoom and tap gestures over a zoomable picture,
 * leaving rendering and policy to subclasses through abstract hooks. viewRect is the scaled and
 * panned picture, and contentRect holds the fixed bounds it is kept over. init sets both rects,
 * zoomTo and panBy move viewRect, clampRect pulls it back over the bounds, and onViewChanged
 * reports each change. handleTouch keeps touchMode (0 idle, 1 one-finger drag, 2 pinch), lastPoint
 * and lastSpan between events. A double tap is detected with a delayed runnable posted to a
 * Handler.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.videogo.widget.CustomRect;

public abstract class ZoomGestureHandler implements View.OnTouchListener {
    /**
     * Reference point for drag distance, pan deltas and tap detection; after each accepted move it
     * follows the finger.
     */
    public PointF lastPoint = new PointF();
    public int touchMode = 0;
    public long lastEventTime = 0L;
    /**
     * Bound to the looper of the constructing thread, so this object must be created on a thread
     * that has a Looper; the double-tap timeout runs there.
     */
    public Handler handler = new Handler();
    /**
     * True from a first tap until either a second tap or the 300 ms timeout.
     */
    public boolean pendingDoubleTap = false;
    public float maxScale = 2.0F;


    /**
     * Zoom pivot as a fraction of viewRect's width and height. A ratio of 0 keeps the left or top
     * edge fixed, and 1 keeps the right or bottom edge fixed.
     */
    public float pivotXRatio = 1.0F;
    public float pivotYRatio = 1.0F;

    /**
     * -1 means no pointer is tracked.
     */
    public int activePointerId = -1;
    /**
     * Finger distance at the last applied pinch step. Moves below the threshold do not update it,
     * so small changes add up until they pass 1%.
     */
    public float lastSpan = 0.0F;
    public float currentScale = 1.0F;
    /**
     * Fixed bounds given to init; viewRect is resized and moved relative to them.
     */
    public final CustomRect contentRect = new CustomRect();
    public final CustomRect viewRect = new CustomRect();
    /**
     * Fires 300 ms after a first tap; if no second tap cancelled it, the tap is reported through
     * onDoubleTapTimeout.
     */
    public Runnable doubleTapTimeout = new Runnable() {
        public void run() {
            if (ZoomGestureHandler.this.pendingDoubleTap) {
                ZoomGestureHandler.this.pendingDoubleTap = false;
                ZoomGestureHandler.this.onDoubleTapTimeout();
            }

        }
    };


    /**
     * Straight-line distance from the event's first pointer to point.
     */
    public static float distanceTo(MotionEvent event, PointF point) {
        float dx = point.x - event.getX();
        float dy = point.y - event.getY();
        if (dx < 0.0F) {
            dx = -dx;
        }

        if (dy < 0.0F) {
            dy = -dy;
        }

        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    /**
     * Distance between pointers 0 and 1, so the event must carry at least two pointers.
     */
    public static float pinchSpan(MotionEvent event) {
        float cx = event.getX(0) - event.getX(1);
        float cy = event.getY(0) - event.getY(1);
        cx = cx < 0.0F ? -cx : cx;
        cy = cy < 0.0F ? -cy : cy;
        return (float) Math.sqrt(cx * cx + cy * cy);
    }


    /**
     * Keeps target's size but moves it so that its left and top edges do not lie inside bounds and
     * its right and bottom edges do not fall short of them. With bounds 0..100 horizontally, a
     * target at -150..50 (width 200) falls short on the right, so it shifts to -100..100. A target
     * at 20..220 moves left to 0 and becomes 0..200. A target narrower than bounds ends up
     * right-aligned with them.
     */
    public final void clampRect(CustomRect bounds, CustomRect target) {
        float l1 = bounds.getLeft();
        float t1 = bounds.getTop();
        float r1 = bounds.getRight();
        float b1 = bounds.getBottom();
        float l2 = target.getLeft();
        float t2 = target.getTop();
        target.getRight();
        target.getBottom();
        float w = target.getWidth();
        float h = target.getHeight();
        // 目标区域的左上角不能超出边界区域的左上角
        l1 = l2 > l1 ? l1 : l2;
        float r2 = l1 + w;
        t1 = t2 > t1 ? t1 : t2;
        float b2 = t1 + h;
        if (r2 < r1) {
            l1 = r1 - w;
        } else {
            r1 = r2;
        }

        if (b2 < b1) {
            t1 = b1 - h;
        } else {
            b1 = b2;
        }

        target.setValue(l1, t1, r1, b1);
    }


    /**
     * Shifts viewRect by the finger delta, clamps it back over contentRect, then reports. For
     * example, dragging 30 px right turns view -50..150 over bounds 0..100 into -20..170.
     */
    public final void panBy(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        float l1 = this.viewRect.getLeft();
        float t1 = this.viewRect.getTop();
        float r1 = this.viewRect.getRight();
        float b1 = this.viewRect.getBottom();
        this.viewRect.setValue(l1 + dx, t1 + dy, r1 + dx, b1 + dy);
        this.clampRect(this.contentRect, this.viewRect);
        this.onViewChanged(this.currentScale, this.contentRect, this.viewRect);
    }

    //双击
    public final void onDoubleTap(MotionEvent event) {
        // Runs for every tap. A first tap only arms pendingDoubleTap and schedules the timeout. A
        // second tap before the timeout toggles the zoom around the tap point, calls onSingleTap
        // and cancels the timeout.
        if (this.pendingDoubleTap) {
            //记录双击位置
            this.setSinglePivot(event);


            // Only an exact maxScale zooms back out. With a maximum of 2, a double tap at 1.5
            // zooms to 2 and the next one returns to 1. Pinching clamps to exactly maxScale, so
            // this match can occur.
            if (this.currentScale == this.maxScale) {
                this.zoomTo(1.0F);
            } else {
                this.zoomTo(this.maxScale);
            }

            this.onSingleTap(event);
            this.pendingDoubleTap = false;
            this.handler.removeCallbacks(this.doubleTapTimeout);
        } else {
            //用handler.postDelayed来模拟双击间隔
            this.pendingDoubleTap = true;
            this.handler.postDelayed(this.doubleTapTimeout, 300L);
        }

    }


    /**
     * The pivot is the midpoint of the two fingers, measured relative to viewRect; init must have
     * given viewRect a size before these divisions.
     */
    public final void setPinchPivot(MotionEvent event) {
        float centerX = (event.getX(0) + event.getX(1)) / 2.0F;
        float centerY = (event.getY(0) + event.getY(1)) / 2.0F;
        //计算离左边的比例
        this.pivotXRatio = Math.abs(centerX - this.viewRect.getLeft()) / this.viewRect.getWidth();
        //计算离上面的比例
        this.pivotYRatio = Math.abs(centerY - this.viewRect.getTop()) / this.viewRect.getHeight();
    }

    public final void setSinglePivot(MotionEvent e) {
        float centerX = e.getX(0);
        float centerY = e.getY(0);
        this.pivotXRatio = Math.abs(centerX - this.viewRect.getLeft()) / this.viewRect.getWidth();
        this.pivotYRatio = Math.abs(centerY - this.viewRect.getTop()) / this.viewRect.getHeight();
    }

    /**
     * Resizes viewRect to contentRect times newScale and moves it so that the pivot keeps its
     * relative place, then clamps. With content and view at 0..100, scale 2 and pivotXRatio 0.5,
     * the width grows by 100 and the left edge moves 50, giving -50..150.
     */
    public void zoomTo(float newScale) {
        float nw = this.contentRect.getWidth() * newScale;
        float nh = this.contentRect.getHeight() * newScale;
        float dwidth = nw - this.viewRect.getWidth();
        float dheight = nh - this.viewRect.getHeight();

        //l和t起效果是为了显示的地方按照记录的位置来渲染
        float l = this.viewRect.getLeft() - dwidth * this.pivotXRatio;
        float t = this.viewRect.getTop() - dheight * this.pivotYRatio;
        this.viewRect.setValue(l, t, l + nw, t + nh);


        this.clampRect(this.contentRect, this.viewRect);
        this.currentScale = newScale;
        this.onViewChanged(newScale, this.contentRect, this.viewRect);
    }


    /**
     * Call this with the view's bounds before any gesture. It sets both rects to those bounds,
     * sets the zoom limit, and resets the pivot, span and scale, with scale 1 meaning no zoom.
     */
    public void init(float scale, int left, int top, int right, int bottom) {
        this.contentRect.setValue((float) left, (float) top, (float) right, (float) bottom);
        this.viewRect.setValue((float) left, (float) top, (float) right, (float) bottom);
        this.maxScale = scale;
        this.lastPoint.x = this.lastPoint.y = 0.0F;
        this.lastSpan = 0.0F;
        this.pivotXRatio = this.pivotYRatio = this.currentScale = 1.0F;
    }

    public final void onPointerUp(MotionEvent event) {
        // The action index sits in bits 8-15 of the action value.
        int actionIndex = (event.getAction() & '\uff00') >> 8;
        int pointerId = event.getPointerId(actionIndex);


        // The other of the first two pointers becomes the reference, so the next drag delta starts
        // from its position. It also becomes the active pointer if the lifted one was active.
        int newPointerIndex = 0;
        if (actionIndex == 0) {
            newPointerIndex = 1;
        }

        this.lastPoint.x = event.getX(newPointerIndex);
        this.lastPoint.y = event.getY(newPointerIndex);
        if (pointerId == this.activePointerId) {
            this.activePointerId = event.getPointerId(newPointerIndex);
        }

    }

    /**
     * Asks the parent not to intercept, so a scrolling container cannot take over the gesture, and
     * consumes every event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        this.handleTouch(event);
        return true;
    }

    public void handleTouch(MotionEvent event) {
        // The mask keeps the action type and drops the pointer-index bits.
        switch (event.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = 1;
                this.activePointerId = event.getPointerId(0);
                this.lastPoint.x = event.getX();
                this.lastPoint.y = event.getY();
                this.lastEventTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch step. A span ratio within 0.99..1.01 is ignored; otherwise canZoom may
                // veto and onScale gets the raw ratio. With exactly two pointers, the scale moves
                // by 0.003 per pixel of span change, clamped to 1..maxScale; a span of 300 after
                // 200, at scale 1, gives 1.3.
                if (this.touchMode == 2) {
                    float span = pinchSpan(event);
                    float scale = span / this.lastSpan;
                    if ((double) scale > 1.01D || (double) scale < 0.99D) {
                        if (!this.canZoom(scale)) {
                            return;
                        }

                        this.onScale(scale);
                        if (event.getPointerCount() == 2) {
                            float newScale = this.currentScale + (span - this.lastSpan) * 0.003F;
                            this.lastSpan = span;
                            if (newScale < 1.0F) {
                                newScale = 1.0F;
                            }

                            if (newScale > this.maxScale) {
                                newScale = this.maxScale;
                            }

                            this.zoomTo(newScale);
                            // The pivot is refreshed after zooming, so the next step zooms around
                            // the current finger midpoint.
                            this.setPinchPivot(event);
                        }
                    }
                } else if (this.touchMode == 1) {
                    // Moves of 5 px or less from lastPoint are ignored and leave lastPoint in
                    // place, so slow moves add up.
                    float distance = distanceTo(event, this.lastPoint);
                    if (5.0F < distance) {
                        float spanX = Math.abs(event.getX() - this.lastPoint.x);
                        float spanY = Math.abs(event.getY() - this.lastPoint.y);
                        // Angle from the horizontal in degrees. Under 60 counts as horizontal (1
                        // right, 0 left), and 60 or more as vertical (3 down, 2 up). An angle of
                        // exactly 0, which occurs when either offset is zero, matches neither case
                        // and gives -1, as does a canScroll veto.
                        double angle = Math.atan(spanX == 0.0F ? 0.0D : (double) (spanY / spanX));
                        angle = Math.toDegrees(angle);
                        // Speed in pixels per millisecond since the last accepted event; 30 px
                        // over 10 ms gives 3.
                        float velocity = distance / (float) (event.getEventTime() - this.lastEventTime);
                        int movePointerIndex = -1;
                        if (this.activePointerId >= 0) {
                            movePointerIndex = event.findPointerIndex(this.activePointerId);
                        }


                        int touchDirection;
                        if (angle > 0.0D && angle < 60.0D) {
                            if (event.getX() > this.lastPoint.x) {
                                if (!this.canScroll(1)) {
                                    touchDirection = -1;
                                } else {
                                    touchDirection = 1;
                                    this.onSwipe(1, spanX, velocity);
                                }
                            } else if (!this.canScroll(0)) {
                                touchDirection = -1;
                            } else {
                                touchDirection = 0;
                                this.onSwipe(0, spanX, velocity);
                            }
                        } else if (angle > 0.0D) {
                            if (event.getY() > this.lastPoint.y) {
                                if (!this.canScroll(3)) {
                                    touchDirection = -1;
                                } else {
                                    touchDirection = 3;
                                    this.onSwipe(3, spanY, velocity);
                                }
                            } else if (!this.canScroll(2)) {
                                touchDirection = -1;
                            } else {
                                touchDirection = 2;
                                this.onSwipe(2, spanY, velocity);
                            }
                        } else {
                            touchDirection = -1;
                        }


                        // Panning follows the active pointer's coordinates, and only when a
                        // direction was accepted; lastPoint is updated either way.
                        if (movePointerIndex >= 0) {
                            float newX = event.getX(movePointerIndex);
                            float newY = event.getY(movePointerIndex);
                            if (touchDirection != -1) {
                                this.panBy(this.lastPoint.x, this.lastPoint.y, newX, newY);
                            }

                            this.lastPoint.x = newX;
                            this.lastPoint.y = newY;
                        } else {
                            this.lastPoint.x = event.getX();
                            this.lastPoint.y = event.getY();
                        }

                        this.lastEventTime = event.getEventTime();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:

            // Subclasses first get the ending mode; then a lift within 5 px of lastPoint counts as
            // a tap. lastPoint moves with accepted drags, so the check uses the last accepted
            // point, not the down position.
            case MotionEvent.ACTION_UP:
                this.onGestureEnd(this.touchMode);
                this.touchMode = 0;
                if (5.0F >= distanceTo(event, this.lastPoint)) {
                    this.onDoubleTap(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch mode starts only when the fingers are more than 10 px apart, but lastSpan
                // is stored either way.
                if ((this.lastSpan = pinchSpan(event)) > 10.0F) {
                    this.touchMode = 2;
                    this.setPinchPivot(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Mode returns to 0 when one of the fingers lifts, so the remaining finger does
                // not pan until a new down event.
                this.onPointerUp(event);
                this.onGestureEnd(this.touchMode);
                this.touchMode = 0;
                break;
            default:
                break;
        }
    }

    /**
     * canZoom and canScroll can veto a step; the other hooks are notifications.
     */
    public abstract boolean canZoom(float scale);

    /**
     * direction uses the codes set in handleTouch: 0 left, 1 right, 2 up, 3 down.
     */
    public abstract boolean canScroll(int direction);

    public abstract void onDoubleTapTimeout();

    /**
     * Called after each zoom or pan with the new scale and both rects; the rects passed are this
     * object's live fields.
     */
    public abstract void onViewChanged(float scale, CustomRect content, CustomRect view);

    public abstract void onSingleTap(MotionEvent event);

    public abstract void onScale(float scale);

    public abstract void onGestureEnd(int touchMode);

    public abstract void onSwipe(int touchDirection, float distance, float velocity);
}
