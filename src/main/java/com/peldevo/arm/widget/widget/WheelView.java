/*
 * A wheel picker: a ViewGroup that hosts one RecyclerView built in the constructor from XML
 * attributes, with a LinearSnapHelper that snaps to items, a WheelDecoration that draws them and
 * tracks the selection, and a WheelItemAdapter that pulls text from a caller-supplied
 * WheelAdapter. The decoration doubles as the WheelState read for the selected position. Selection
 * is reported through OnItemSelectedListener only when scrolling stops on a new position.
 * setAdapter supplies the data, and onMeasure and onLayout size and centre the single child.
 */
package com.peldevo.arm.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.peldevo.arm.R;

import unnamed.WheelDecoration;
import unnamed.WheelItemAdapter;
import unnamed.WheelState;
import unnamed.WheelUtils;

public class WheelView extends ViewGroup {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WheelState wheelHelper;
    public WheelItemAdapter innerAdapter;
    public OnItemSelectedListener itemSelectedListener;

    public int textColor = Color.BLACK;
    public int selectedTextColor = Color.RED;
    public int indicatorColor = Color.BLACK;
    public float textSize = 36;
    public int visibleCount = 3;
    public int itemHeight = 90;
    public int itemWidth = 90;
    public float curveRatio = 0.5f;
    public int orientation = RecyclerView.VERTICAL;
    public int lineSpacing = 2;
    /**
     * Both start at -1, meaning nothing has been reported yet; setAdapter resets them to this.
     */
    public int lastPosition = -1;
    public int currentPosition = -1;

    public WheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            // Each value is read by index into the WheelView styleable and keeps the field's
            // default when absent.
            visibleCount = typedArray.getInt(4, visibleCount);
            textColor = typedArray.getColor(7, textColor);
            selectedTextColor = typedArray.getColor(8, selectedTextColor);
            indicatorColor = typedArray.getColor(0, indicatorColor);
            textSize = typedArray.getDimension(9, textSize);
            itemHeight = typedArray.getDimensionPixelOffset(5, itemHeight);
            itemWidth = typedArray.getDimensionPixelOffset(2, itemWidth);
            orientation = typedArray.getInt(6, orientation);
            lineSpacing = typedArray.getInt(3, lineSpacing);
            curveRatio = typedArray.getFloat(1, curveRatio);
            typedArray.recycle();
        }
        // A negative curve ratio is clamped to 0; no upper bound is applied.
        this.curveRatio = curveRatio < 0 ? 0 : curveRatio;
        initRecyclerView(context);
    }

    public final void initRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Room for the selected item plus visibleCount items on each side: with the defaults, 90 ×
        // 7 = 630.
        int height = itemHeight * (visibleCount * 2 + 1);
        layoutManager = new LinearLayoutManager(context);
        // Any orientation value other than VERTICAL gives a horizontal layout manager.
        layoutManager.setOrientation(orientation == RecyclerView.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, WheelUtils.createLayoutParams(orientation, height));
        innerAdapter = new WheelItemAdapter(orientation, itemHeight, visibleCount);
        WheelDecoration decoration = new WheelDecoration(innerAdapter, lineSpacing, curveRatio, textColor, selectedTextColor, textSize, indicatorColor, itemWidth);
        // One object serves as both the item decoration and the selection state, so
        // selectedPosition comes from the decoration.
        wheelHelper = decoration;
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has gone idle, a listener is set and a position is
                // selected.
                if (itemSelectedListener != null && wheelHelper != null && wheelHelper.selectedPosition != -1 && newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动结束
                    currentPosition = wheelHelper.selectedPosition;
                    // Skips repeats, so settling again on the same item does not call the listener
                    // twice.
                    if (currentPosition != lastPosition) {
                        itemSelectedListener.onItemSelected(wheelHelper.selectedPosition);
                        lastPosition = currentPosition;
                    }
                }
            }
        });
        recyclerView.setAdapter(innerAdapter);
    }

    public final void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View childAt = getChildAt(0);
        // Reads the child's measured size, so the child must be measured first; without an exact
        // height the view is one itemHeight tall plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : childAt.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    public final void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View childAt = getChildAt(0);
        // Without an exact width the fallback uses itemHeight, not itemWidth.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : itemHeight + getPaddingLeft() + getPaddingRight();
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : childAt.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() <= 0) return;
        View childView = getChildAt(0);
        int width = childView.getMeasuredWidth();
        int height = childView.getMeasuredHeight();
        int left;
        int top;
        // When orientation is 2 the child is centred across the width and pinned to the top
        // padding; otherwise it is centred down the height and pinned to the left padding.
        if (orientation == 2) {
            // Halves the spare space: a 500 px wide view with no padding and a 300 px child gives
            // 100, so the child spans 100 to 400.
            int evenWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - width) >> 1;
            left = getPaddingLeft() + evenWidth;
            top = getPaddingTop();
        } else {
            int evenHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - height) >> 1;
            left = getPaddingLeft();
            top = getPaddingTop() + evenHeight;
        }
        childView.layout(left, top, left + width, top + height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (orientation == 2) {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureVertical(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCurrentItem(int position) {
        // Jumps to the item with zero offset from the start of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setAdapter(WheelAdapter pDataSource) {
        // Reset so the first stop after new data is reported even if its index matches the old
        // one.
        currentPosition = -1;
        lastPosition = -1;
        adapter = pDataSource;
        innerAdapter.wheelAdapter = pDataSource;
        // Links both ways: the inner adapter reads text from the supplied adapter, and owner lets
        // that adapter reach the inner one before all rows are rebound.
        pDataSource.owner = innerAdapter;
        innerAdapter.notifyDataSetChanged();
    }

    public int getCurrentItem() {
        // Returns the decoration's live selection, which may be -1 or differ from the last
        // reported position during a scroll.
        return wheelHelper.selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener pOnItemSelectedListener) {
        this.itemSelectedListener = pOnItemSelectedListener;
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }


    /**
     * Interface definition for a callback to be invoked when a new wheel item
     * is selected.
     */
    public interface OnItemSelectedListener {

        /**
         * Callback method to be invoked when a wheel item is selected
         *
         * @param position the position of the new selected
         */
        void onItemSelected(int position);
    }

    /**
     * wheel data adapter
     */
    public static abstract class WheelAdapter {
        /**
         * Set by WheelView.setAdapter to the inner adapter that displays this data; null until
         * then.
         */
        public WheelItemAdapter owner;

        /**
         * number of item need to display
         *
         * @return the items count
         */
        public abstract int getItemCount();

        /**
         * a wheel item String
         *
         * @param pPosition the position need to display
         * @return a wheel item String
         */
        public abstract String getItemText(int pPosition);
    }
}
