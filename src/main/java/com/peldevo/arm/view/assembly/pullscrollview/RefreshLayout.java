/*
 * Lays out a refresh header directly above a single content view and moves both together as the
 * user pulls down past the top of the content, driving a RESET → PULL → LOADING → COMPLETE → RESET
 * cycle. dispatchTouchEvent turns finger movement into moveHeader calls, and AutoScroller replays
 * Scroller frames through the same moveHeader, so every offset change, damping step and state
 * transition goes through one method. setState forwards each state to the header when it
 * implements RefreshHeader2, and the listener's onRefresh fires when LOADING begins. Callers end a
 * refresh with complete(), which animates the header back to zero.
 */
package com.peldevo.arm.view.assembly.pullscrollview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.galrivio.logcontrolpanel.R;

import unnamed.RefreshHeader2;
import unnamed.RefreshState2;

/* 下拉刷新 */
public class RefreshLayout extends ViewGroup {

    /**
     * Changed only through setState so the header sees every transition.
     */
    public RefreshState2 state = RefreshState2.RESET;
    public View contentView;
    public View refreshHeader;
    public RefreshListener refreshListener;
    /**
     * True from ACTION_DOWN to ACTION_UP/CANCEL; moveHeader uses it to tell finger moves from
     * animated ones, which decides whether LOADING can start.
     */
    public boolean isDragging;
    /**
     * Becomes true once the finger has moved more than touchSlop vertically from the down point;
     * only then can moves shift the header.
     */
    public boolean isBeingDragged;
    /**
     * Ensures the child gets at most one ACTION_CANCEL per gesture; cleared on ACTION_DOWN.
     */
    public boolean cancelSent;
    public boolean measured;
    public float lastY, initialY, initialX;
    public int touchSlop;
    public int headerHeight;
    /**
     * Top of the content view in pixels, refreshed after every offset change; 0 means the header
     * is hidden.
     */
    public int currentOffset;
    public int previousOffset;
    public int maxDragDistance;
    /**
     * Offset at which a release starts a refresh and where the header rests while loading; set to
     * the header's height on first measure.
     */
    public int refreshThreshold;
    /**
     * -1 means no pointer is tracked, and ACTION_MOVE then goes straight to the children.
     */
    public int activePointerId;
    /**
     * Copied by cancelTouch to build the ACTION_CANCEL sent to children.
     */
    public MotionEvent lastEvent;
    //自动刷新:滚动开始后触发刷新
    public boolean pendingRefresh;

    public AutoScroller scroller;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new AutoScroller();

        // Default header until setRefreshHeader is called; it does not implement RefreshHeader2,
        // so state callbacks reach nothing.
        ImageView bb = new ImageView(context);
        bb.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFFF5F5F5));

        setRefreshHeader(bb);
    }

    //////////////调用自动滚动 start////////////////
    public Runnable resetRunnable = new Runnable() {
        // Posted by complete() 500 ms after a finished refresh; scrolls back to 0, where
        // moveHeader turns COMPLETE into RESET.
        @Override
        public void run() {
            scroller.smoothScrollTo(0, 500);
        }
    };

    /**
     * Marks the refresh as pending and starts scrolling toward the threshold; the next animation
     * frame's triggerPendingRefresh then switches to LOADING, because moveHeader only starts
     * LOADING on a move back down through the threshold after release.
     */
    public Runnable delayedRefreshRunnable = new Runnable() {
        @Override public void run() {
            pendingRefresh = true;
            setState(RefreshState2.PULL);
            scroller.smoothScrollTo(refreshThreshold, 250);
        }
    };

    /**
     * Animates the header by feeding per-frame deltas from a Scroller into moveHeader, so
     * automatic moves get the same damping and state changes as finger moves.
     */
    public class AutoScroller implements Runnable {
        public int lastScrollY;
        public Scroller scroller;

        public AutoScroller() {
            scroller = new Scroller(getContext());
        }

        /**
         * The Scroller runs from 0 to the relative distance, not to the absolute offset: with
         * currentOffset 40 and y 100 it scrolls from 0 to 60.
         */
        public void smoothScrollTo(int y, int duration) {
            int offsetToGo = y - RefreshLayout.this.currentOffset;
            stopScroll();
            scroller.startScroll(0, 0, 0, offsetToGo, duration);
            // One step per frame.
            ViewCompat.postOnAnimation(RefreshLayout.this, this);
        }

        /**
         * Resetting lastScrollY to 0 makes the next scroll's first delta measured from the
         * Scroller's own start at 0.
         */
        public final void stopScroll() {
            removeCallbacks(this);
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            lastScrollY = 0;
        }

        /**
         * Each frame moves the header by the change since the last frame, e.g. Scroller at 25
         * after 10 gives a 15 px move.
         */
        @Override public void run() {
            boolean computed = scroller.computeScrollOffset();
            boolean finish = !computed || scroller.isFinished();
            if (!finish) {
                int curY = scroller.getCurrY();
                int deltaY = curY - lastScrollY;
                lastScrollY = curY;
                moveHeader(deltaY);
                ViewCompat.postOnAnimation(RefreshLayout.this, this);
                // Called after posting this, so a smoothScrollTo made inside it replaces this
                // callback rather than running beside it.
                triggerPendingRefresh(false);
            } else {
                // On the last frame, applies any distance not yet moved, then clears the scroll
                // state.
                if (computed) {
                    moveHeader(scroller.getCurrY() - lastScrollY);
                }
                stopScroll();
                triggerPendingRefresh(true);
            }
        }
    }
    //////////////调用自动滚动 end////////////////

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no content view the offset logic has nothing to move, so every event goes to the
        // children unchanged.
        if (!isEnabled() || contentView == null) {
            //disabled, just delegate to super
            return super.dispatchTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        switch (action) {
            // Starts a new gesture: cancels any running scroll and pending reset or auto refresh,
            // and reads the real offset from the content view.
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                currentOffset = 0;
                isDragging = true;
                cancelSent = false;
                isBeingDragged = false;
                previousOffset = currentOffset;
                currentOffset = contentView.getTop();
                pendingRefresh = false;
                initialX = ev.getX(0);
                lastY = ev.getY(0);
                initialY = lastY;
                scroller.stopScroll();
                removeCallbacks(resetRunnable);
                removeCallbacks(delayedRefreshRunnable);
                // Returning true keeps the rest of the gesture coming here even if no child
                // consumed the down event.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // On release the header either returns to the threshold (loading) or animates to
                // 0, and moveHeader may start LOADING on the way down.
                scrollBackAfterState();
                activePointerId = -1;
                break;
            // A new finger takes over tracking; lastY is reset to it so the next move doesn't jump
            // by the distance between fingers.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                if (index < 0) {
                    return super.dispatchTouchEvent(ev);
                }
                lastY = ev.getY(index);
                ev.getX(index);
                lastEvent = ev;
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                handlePointerUp(ev);
                // After handlePointerUp, reads lastY from the pointer now tracked so the next move
                // delta is continuous.
                lastY = ev.getY(ev.findPointerIndex(activePointerId));
                ev.getX(ev.findPointerIndex(activePointerId));
                break;
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    // we don't have an active pointer, just delegate to super
                    return super.dispatchTouchEvent(ev);
                }
                lastEvent = ev;
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                float y = ev.getY(pointerIndex);
                // Halving the delta makes the header follow at half speed: a 20 px finger move
                // gives a 10 px header move before moveHeader's extra damping.
                float yDiff = (y - lastY) * 0.5f;
                lastY = y;
                float xDiff = ev.getX(pointerIndex) - initialX;
                if (!isBeingDragged && Math.abs(lastY - initialY) > touchSlop) {
                    isBeingDragged = true;
                }
                if (isBeingDragged) {
                    // up is true when the finger moves downward this frame and the total vertical
                    // travel exceeds the horizontal travel, which screens out sideways swipes.
                    boolean up = yDiff > 0 && Math.abs(lastY - initialY) > Math.abs(xDiff);
                    boolean canScrollUp = canChildScrollUp();
                    boolean down = !up;
                    // Pulling down with the content at its top, or any non-pull move while the
                    // header is showing, moves the header and consumes the event so children don't
                    // scroll too.
                    if ((!canScrollUp && up) || (currentOffset > 0 && down)) {
                        moveHeader(yDiff);
                        return true;
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /* 获取当前状态 */
    public RefreshState2 getCurrentState() {
        return state;
    }

    /* 刷新 */
    public void refresh() {
        refreshAfter(500);
    }

    /**
     * Ignored unless the layout is idle; a later ACTION_DOWN removes the posted runnable,
     * cancelling the refresh.
     */
    public void refreshAfter(long milliSeconds) {
        if (state != RefreshState2.RESET) {
            return;
        }
        postDelayed(delayedRefreshRunnable, milliSeconds);
    }

    /**
     * True when the content is not at its top; only then do downward pulls go to the content
     * instead of the header.
     */
    public boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(contentView, -1);
        }
    }

    /**
     * The header callback matching the new state is invoked synchronously.
     */
    public final void setState(RefreshState2 state) {
        this.state = state;
        RefreshHeader2 refreshHeader2 = null;
        if (refreshHeader instanceof RefreshHeader2) {
            refreshHeader2 = (RefreshHeader2) refreshHeader;
        }
        if (refreshHeader2 != null) {
            switch (state) {
                case LOADING:
                    refreshHeader2.onLoading();
                    break;
                case PULL:
                    refreshHeader2.onPull();
                    break;
                case RESET:
                    refreshHeader2.reset();
                    break;
                case COMPLETE:
                    refreshHeader2.complete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the first child that is not the header as the content view; set once and kept.
     */
    public final void findContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshHeader)) {
                    contentView = child;
                    break;
                }
            }
        }
    }

    /**
     * While loading, an over-pulled header returns to the threshold; in any other state it returns
     * to 0, and in PULL a return that passes the threshold starts LOADING inside moveHeader.
     */
    public final void scrollBackAfterState() {
        if (state == RefreshState2.LOADING) {
            if (currentOffset > refreshThreshold) {
                scroller.smoothScrollTo(refreshThreshold, 250);
            }
        } else {
            scroller.smoothScrollTo(0, 500);
        }
    }

    /**
     * Applies a move of offsetY pixels to the header and content, damping downward moves and
     * performing the state transitions tied to offsets.
     */
    public final void moveHeader(float offsetY) {
        int realOffset = Math.round(offsetY);
        /* 如果要移动的距离为0,则直接返回 */
        if (realOffset == 0) {
            return;
        }
        // Once the header is showing during a drag, children get a single cancel so they stop
        // handling the gesture.
        if (!cancelSent && isDragging && currentOffset > 0) {
            cancelTouch();
            cancelSent = true;
        }

        int nextOffset = Math.max(0, currentOffset + realOffset); //下拉距离最小为0
        // Damping grows past the threshold: with threshold 100, offset 150 and a 10 px pull,
        // nextOffset 160 gives dragPercent 0.6 and extraOS 0.51, so the move becomes (int)(10 ×
        // 0.49) = 4; from nextOffset 300 on, dragPercent is capped at 2, extraOS is 1 and downward
        // moves become 0.
        float dragPercent = Math.max(0, Math.min(nextOffset - refreshThreshold,
            2f * refreshThreshold) / (float) refreshThreshold);
        float extraOS = (float) (dragPercent - Math.pow(dragPercent / 2f, 2));
        if (offsetY > 0) {
            realOffset = (int) (realOffset * (1f - extraOS));
            nextOffset = Math.max(0, currentOffset + realOffset);
        }
        // Leaving 0 starts PULL, and returning to 0 from PULL or COMPLETE resets.
        if (state == RefreshState2.RESET && currentOffset == 0 && nextOffset > 0) {
            setState(RefreshState2.PULL);
        }
        if (currentOffset > 0 && nextOffset <= 0
            && (state == RefreshState2.PULL || state == RefreshState2.COMPLETE)) {
            setState(RefreshState2.RESET);
        }
        // A released header moving back down through the threshold starts the refresh.
        if (state == RefreshState2.PULL && !isDragging && currentOffset > refreshThreshold && nextOffset
            <= refreshThreshold) {
            scroller.stopScroll();
            // pulled after threshold met
            setState(RefreshState2.LOADING);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            // make sure we scroll to the proper position in this case
            realOffset += refreshThreshold - nextOffset;
        }
        setTargetOffsetTopAndBottom(realOffset);
        // Passes offsets, not percentages: currentOffset is the offset after this move and
        // previousOffset the one before it.
        if (refreshHeader instanceof RefreshHeader2) {
            ((RefreshHeader2) refreshHeader).onPullProgress(currentOffset, previousOffset,
                refreshThreshold, isDragging, state);
        }
    }

    /**
     * Jumps both views back to 0 at once; the zero-length smoothScrollTo mainly stops any scroll
     * still running.
     */
    public void resetState() {
        setState(RefreshState2.RESET); //恢复原状
        setTargetOffsetTopAndBottom(-currentOffset);
        scroller.smoothScrollTo(0, 0);
    }

    /**
     * Content sits currentOffset below the top padding, and the header is placed so its bottom
     * edge touches the top of the content.
     */
    @Override
    public void onLayout(boolean b, int i, int i2, int i3, int i4) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }
        contentView.layout(getPaddingLeft(), getPaddingTop() + currentOffset,
            getPaddingLeft() + width - getPaddingLeft() - getPaddingRight(),
            getPaddingTop() + currentOffset + height - getPaddingTop() - getPaddingBottom());

        /* 对refreshHeader进行Layout */
        int refreshHeaderWidth = refreshHeader.getMeasuredWidth();
        // Centered horizontally; at offset 0 its top is −headerHeight, so it is fully above the
        // visible area.
        refreshHeader.layout(width / 2 - refreshHeaderWidth / 2, 0 - headerHeight + currentOffset,
            width / 2 + refreshHeaderWidth / 2, currentOffset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /* 对根布局下,除header以外的View进行查找:contentView */
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(
            getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY));

        /* 测量refreshHeader,获取refreshHeader高度 */
        measureChild(refreshHeader, widthMeasureSpec, heightMeasureSpec);
        // Only the first measure pass sets the height and threshold, so a header swapped in later
        // keeps the first header's values.
        if (!measured) {
            measured = true;
            headerHeight = refreshHeader.getMeasuredHeight();
            refreshThreshold = headerHeight;

            if (maxDragDistance == 0) {
                maxDragDistance = headerHeight * 3;
            }
        }
    }

    /**
     * Runs on each animation frame of an auto refresh; the first frame that is not the end
     * switches to LOADING and notifies the listener once.
     */
    public final void triggerPendingRefresh(boolean end) {
        if (pendingRefresh && !end) {
            pendingRefresh = false;
            setState(RefreshState2.LOADING);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            scrollBackAfterState();
        }
    }

    /**
     * remap to the next available pointer when the pointer being used for scrolling is lifted
     */
    public final void handlePointerUp(MotionEvent e) {
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        final int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);
        if (pointerId == activePointerId) {
            // Assumes at least two pointers: the other one of indices 0 and 1 becomes the tracked
            // pointer.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = e.getY(newPointerIndex);
            e.getX(newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
        }
    }

    /**
     * If the header is already hidden the state goes straight to RESET; if the finger is still
     * down, the coming release's scrollBackAfterState returns it to 0 instead of the delayed
     * reset.
     */
    public void complete() {
        setState(RefreshState2.COMPLETE);
        if (currentOffset == 0) {
            setState(RefreshState2.RESET);
        } else if (!isDragging) {
            postDelayed(resetRunnable, 500);
        }
    }

    /**
     * cancels a touch event in progress
     */
    public final void cancelTouch() {
        // Works on a copy so the stored event is left unchanged; nothing is sent before the first
        // move event.
        if (lastEvent != null) {
            MotionEvent ev = MotionEvent.obtain(lastEvent);
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Moves content and header by y and records the old and new offsets read back from the content
     * view; a zero move changes nothing.
     */
    private void setTargetOffsetTopAndBottom(int y) {
        if (y == 0) {
            return;
        }
        contentView.offsetTopAndBottom(y);
        refreshHeader.offsetTopAndBottom(y);
        previousOffset = currentOffset;
        currentOffset = contentView.getTop();
        invalidate();
    }

    /* 设置刷新头 */
    public void setRefreshHeader(View headerView) {
        // Replaces any earlier header and gives a header without layout params full width and its
        // own height.
        if (headerView != null && headerView != refreshHeader) {
            removeView(refreshHeader);
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            this.refreshHeader = headerView;
            addView(this.refreshHeader);
        }
    }

    /* 设置刷新监听器 */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Called once each time a refresh starts, from a release past the threshold or from
     * refresh/refreshAfter.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
