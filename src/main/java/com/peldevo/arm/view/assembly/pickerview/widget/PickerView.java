/*
 * Scroll state is selectedPosition plus a pixel offset within half an item, and it changes only
 * through moveBy, which steps the position, wraps or clamps at the ends and redraws. Dragging
 * calls moveBy directly. On release, a fling, a tap scroll or settle starts the OverScroller, and
 * computeScroll feeds each frame's change into moveBy until the offset is back to zero. onDraw
 * places items around the centre from this state, scaled and coloured by their distance from it.
 */
package com.peldevo.arm.view.assembly.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import unnamed.DividerDecoration;
import unnamed.ListWheelAdapter;

/**
 * A wheel of texts that scrolls by drag and fling and settles with one item in the centre.
 */
public class PickerView<T> extends View {
    public ListWheelAdapter<T> adapter;
    public boolean horizontal;
    /**
     * When set, positions wrap past the ends; otherwise the wheel stops at the first and last
     * item.
     */
    public boolean circulation;
    public boolean canTap = true;
    public int visibleItemCount = 5;
    public int itemSize;
    public int centerColor = Color.BLACK;
    public int outColor = Color.GRAY;
    public DividerDecoration centerDecoration;

    public int selectedPosition;
    // Distance in pixels the wheel has moved past selectedPosition, within half an item.
    public float offset;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OverScroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * Scroller value already passed to moveBy. It is reset to 0 whenever a scroll starts at 0, so
     * computeScroll moves only by the difference.
     */
    public int lastScroll;
    public float lastTouch;
    public float downTouch;
    /**
     * Set once the finger moves past touchSlop from downTouch; a lift before that counts as a tap.
     */
    public boolean dragged;
    public int touchSlop;
    public int minFling;
    public int maxFling;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        setItemSize(40);
    }

    public void setAdapter(ListWheelAdapter<T> adapter) {
        this.adapter = adapter;
        selectedPosition = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        requestLayout();
    }

    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        invalidate();
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
        requestLayout();
    }

    /**
     * Item size in dp; the text takes about half of it.
     */
    public void setItemSize(int dp) {
        // For example, 40dp at density 2 gives 80px items and 36px text.
        itemSize = (int) (dp * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(itemSize * 0.45f);
        requestLayout();
    }

    public void setTextColors(int centerColor, int outColor) {
        this.centerColor = centerColor;
        this.outColor = outColor;
        invalidate();
    }

    public void setCenterDecoration(DividerDecoration decoration) {
        this.centerDecoration = decoration;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        // Stops any running fling or settle so it cannot move the wheel away from the new
        // position.
        scroller.forceFinished(true);
        selectedPosition = position;
        offset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        if (adapter == null || adapter.getItemCount() == 0) return null;
        return adapter.getItem(selectedPosition);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical: 5 items of 80px ask for a height of 400 plus padding and a width of 240 (three
        // items). Horizontal asks for one item's height. resolveSize fits these to the parent's
        // specs.
        int length = itemSize * visibleItemCount + (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int cross = itemSize * 3;
        if (horizontal) {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(itemSize, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(cross, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        }
    }

    /**
     * Moves the wheel by distance pixels (positive brings later items towards the centre).
     */
    public void moveBy(float distance) {
        int count = getCount();
        // An empty wheel keeps its state, which also keeps the % count below from dividing by
        // zero.
        if (count == 0) return;
        offset += distance;
        // Steps whole items until the offset is within half an item. With itemSize 80, position 2,
        // offset 30 and distance 20, the offset reaches 50, which is over 40, so the result is
        // position 3 with offset -30.
        while (offset > itemSize / 2f) {
            if (!circulation && selectedPosition == count - 1) break;
            selectedPosition = (selectedPosition + 1) % count;
            offset -= itemSize;
        }
        while (offset < -itemSize / 2f) {
            if (!circulation && selectedPosition == 0) break;
            // Adding count keeps the backward step non-negative: position 0 of 5 wraps to 4.
            selectedPosition = (selectedPosition - 1 + count) % count;
            offset += itemSize;
        }
        // Without wrapping, the first item cannot be pulled past the centre in one direction or
        // the last in the other, so the offset is cut to 0 there.
        if (!circulation) {
            if (selectedPosition == 0 && offset < 0) offset = 0;
            if (selectedPosition == count - 1 && offset > 0) offset = 0;
        }
        invalidate();
    }

    public void settle() {
        lastScroll = 0;
        // Scrolls by -offset over 200 ms, applied through moveBy in computeScroll. An offset of 30
        // becomes a scroll of -30 that ends at 0.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int current = scroller.getCurrY();
            moveBy(current - lastScroll);
            lastScroll = current;
            // A fling stops wherever its speed runs out, usually mid-item, so a settle follows
            // when it finishes at least a pixel off centre.
            if (scroller.isFinished() && Math.abs(offset) >= 1f) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        // Obtained on a gesture's first event and recycled on UP or CANCEL, so each gesture gets
        // its own tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouch = position;
                downTouch = position;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(position - downTouch) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // A finger moving toward smaller coordinates gives a positive distance, which
                    // brings later items to the centre.
                    moveBy(lastTouch - position);
                    lastTouch = position;
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                if (dragged && Math.abs(velocity) > minFling) {
                    lastScroll = 0;
                    // The scroller's Y channel carries the motion for both orientations. The sign
                    // is flipped to match moveBy, and the open bounds leave the ends to moveBy's
                    // clamping.
                    scroller.fling(0, 0, 0, Math.round(-velocity), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else if (!dragged && canTap) {
                    float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
                    // Counts items from the centre to the tap. With height 400, itemSize 80 and a
                    // tap at 330, round(1.625) = 2, so the wheel scrolls 160 minus offset to bring
                    // the item two below the centre into place.
                    int steps = Math.round((position - center) / itemSize);
                    lastScroll = 0;
                    scroller.startScroll(0, 0, 0, Math.round(steps * itemSize - offset), 300);
                    invalidate();
                } else {
                    // A slow drag, or a tap when taps are off, just settles on the nearest item.
                    settle();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = getCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float center = horizontal ? centerX : centerY;
        float half = itemSize / 2f;
        // One more than half the visible count on each side, so 5 visible items draw 7 slots and
        // the partly shown edge items stay covered while moving.
        int reach = visibleItemCount / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = -reach; i <= reach && count > 0; i++) {
            int position = selectedPosition + i;
            if (circulation) {
                // The double modulo turns negatives around: -1 with count 5 becomes 4.
                position = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            float itemCenter = center + i * itemSize - offset;
            float distance = Math.abs(itemCenter - center);
            // Shrinks with distance but never below 0.6. With itemSize 80 and reach 3, an item
            // 80px away draws at 0.75 and one 160px away at 0.6.
            float scale = Math.max(0.6f, 1f - distance / (itemSize * (reach + 1)));
            textPaint.setColor(distance < half ? centerColor : outColor);
            float x = horizontal ? itemCenter : centerX;
            float y = horizontal ? centerY : itemCenter;
            canvas.save();
            canvas.scale(scale, scale, x, y);
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(String.valueOf(adapter.getItem(position)), x, y - (fm.ascent + fm.descent) / 2f, textPaint);
            canvas.restore();
        }
        // Drawn after the texts so it lies over them, across the centre slot.
        if (centerDecoration != null) {
            if (horizontal) {
                centerDecoration.drawOver(canvas, centerX - half, 0, centerX + half, getHeight(), true);
            } else {
                centerDecoration.drawOver(canvas, 0, centerY - half, getWidth(), centerY + half, false);
            }
        }
    }
}
