/*
 * A linear layout manager that sizes the RecyclerView by measuring every adapter item. In
 * horizontal orientation it sums the item widths and takes the height of item 0; in vertical
 * orientation it sums the heights and takes the width of item 0. For example, two horizontal items
 * 100 and 120 wide and 50 and 80 tall give 220 by 50. An EXACTLY spec replaces the summed value.
 * measureItem takes its position from the measurePosition field and writes into the shared
 * itemDimensions array, so onMeasure sets that field before each call.
 */
package com.peldevo.arm.view.assembly;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {

  /**
   * Protected, so only subclasses or classes in this package can create one.
   */
  protected RecyclerViewLinearLayoutManager() {
    super(null);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);
    int width = 0;
    int height = 0;

    // every item is measured from its own view of the adapter
    for (int i = 0; i < getItemCount(); i++) {
      // measureItem has no position parameter and reads this field, so it must be set before each
      // call.
      measurePosition = i;
      measureItem(recycler, state, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                  View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemDimensions);
      if (getOrientation() == HORIZONTAL) {
        width = width + itemDimensions[0];
        if (i == 0) {
          height = itemDimensions[1];
        }
      } else {
        height = height + itemDimensions[1];
        if (i == 0) {
          width = itemDimensions[0];
        }
      }
    }
    // Reset so a later direct call to measureItem measures item 0.
    measurePosition = 0;

    // Only EXACTLY overrides the sum; AT_MOST and UNSPECIFIED keep it even when it exceeds
    // widthSize.
    switch (widthMode) {
    case View.MeasureSpec.EXACTLY:
      width = widthSize;
    case View.MeasureSpec.AT_MOST:
    case View.MeasureSpec.UNSPECIFIED:
    }

    switch (heightMode) {
    case View.MeasureSpec.EXACTLY:
      height = heightSize;
    case View.MeasureSpec.AT_MOST:
    case View.MeasureSpec.UNSPECIFIED:
    }
    setMeasuredDimension(width, height);
  }

  /**
   * Reused buffer: [0] is the width plus left and right margins, [1] is the height plus top and
   * bottom margins. When a measurement is skipped or fails, it still holds the previous item's
   * values.
   */
  public int[] itemDimensions = new int[2];

  /** Adapter position of the view that measureItem measures. */
  private int measurePosition;

  public final void measureItem(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec, int[] dimensions) {
    // With no items, nothing is measured and dimensions is left untouched.
    if (state.getItemCount() > 0) {
      try {
        View view = recycler.getViewForPosition(measurePosition);
        if (view != null) {
          RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
          int childWidthSpec = ViewGroup.getChildMeasureSpec(
              widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
          int childHeightSpec = ViewGroup.getChildMeasureSpec(
              heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
          view.measure(childWidthSpec, childHeightSpec);
          dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
          dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
          // The view goes back to the recycler so the real layout pass can reuse it.
          recycler.recycleView(view);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
