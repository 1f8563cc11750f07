/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a pull-to-refresh layout
   around one content view with a header above it.
   Dragging the content down past the header's height and letting go (while the layout is enabled) starts
   a refresh and calls the listener; finishRefresh lets the header show the result, then slides it away.
   The project's refresh interfaces (package unnamed) are the API it is used through. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.RefreshState;
import unnamed.SimpleMultiPurposeListener;

/**
 * No header is added unless setRefreshHeader is called, and then headerHeight stays 0, so a pull
 * never reaches ReleaseToRefresh; SmartRefreshLayout adds a default header itself. Nested
 * scrolling is not supported either, only intercepted touches, which SmartRefreshLayout also
 * handles through its nested scrolling support.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static final float DRAG_RATE = 0.5f;
    private static final int SPINNER_DURATION = 250;

    private RefreshHeader refreshHeader;
    private RefreshListener refreshListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private int headerHeight;
    private int spinner;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        headerHeight = 0;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh as if the user had pulled; false when one is already under way. */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        }, delayed);
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0, true, null);
    }

    public void finishRefresh(boolean success) {
        finishRefresh(0, success, null);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true, null);
    }

    /** There is no footer, so noMoreData changes nothing. */
    public void finishRefresh(int delayed, final boolean success, Boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                int showResultFor = 0;
                setState(RefreshState.RefreshFinish);
                if (refreshHeader != null) {
                    showResultFor = refreshHeader.onFinish(SmartRefreshLayout.this, success);
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderFinish(refreshHeader, success);
                    }
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.RefreshFinish) {
                            closeHeader();
                        }
                    }
                }, showResultFor);
            }
        }, delayed);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight, null);
        if (refreshHeader != null) {
            refreshHeader.onStartAnimator(this, headerHeight, headerHeight);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderStartAnimator(refreshHeader, headerHeight, spinner);
            }
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void closeHeader() {
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
            }
        });
    }

    /**
     * Only the header hears state changes here; the multi-purpose listener hears just
     * onHeaderStartAnimator and onHeaderFinish, whereas SmartRefreshLayout also reports state
     * changes and header moves to it.
     */
    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(SPINNER_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** Moves the header and the content down by the given number of pixels. */
    private void moveSpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (refreshHeader != null) {
            float percent = headerHeight == 0 ? 0 : (float) offset / headerHeight;
            refreshHeader.onMoving(percent, offset, headerHeight);
            refreshHeader.onHeaderMoving(dragging, percent, offset, headerHeight, headerHeight);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                if (!dragging && isEnabled() && state == RefreshState.None && ev.getY() - downY > touchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isEnabled() && state == RefreshState.None && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = ev.getY();
                }
                if (dragging) {
                    int offset = Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATE));
                    moveSpinner(offset);
                    setState(offset >= headerHeight && headerHeight > 0 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        if (refreshHeader != null) {
                            refreshHeader.onReleased(this, headerHeight, headerHeight);
                        }
                        startRefresh();
                    } else {
                        closeHeader();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader != null && child == refreshHeader.getView()) {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (headerHeight != child.getMeasuredHeight()) {
                    headerHeight = child.getMeasuredHeight();
                    refreshHeader.onInitialized(this, headerHeight, headerHeight);
                }
            } else {
                measureChild(child, childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = refreshHeader != null && child == refreshHeader.getView() ? -child.getMeasuredHeight() : 0;
            // Padding and margins are not applied, as every child is placed at the left edge,
            // unlike SmartRefreshLayout, which lays its content out inside its padding.
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // A refresh started before the header was measured shows the header once its height is known.
        if (state == RefreshState.Refreshing && spinner != headerHeight && (animator == null || !animator.isRunning())) {
            moveSpinner(headerHeight);
        }
    }
}
