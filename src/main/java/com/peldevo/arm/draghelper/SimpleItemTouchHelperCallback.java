/*
 * ItemTouchHelper callback for RecyclerView rows. It forwards drag moves to
 * ItemTouchAdapter.onItemMove and swipe dismissals to onItemDismiss, and lets ItemTouchViewHolder
 * rows react to selection and release. Grids allow dragging in four directions and lists only
 * vertically. The adapter, long-press switch and selection value are public fields that must be
 * set before any drag or swipe, because nothing else supplies them.
 */
package com.peldevo.arm.draghelper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemTouchAdapter;
import unnamed.ItemTouchViewHolder;

/**
 * 用于监听拖拽和滑动相关事件
 **/
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public ItemTouchAdapter adapter;
    public boolean longPressDragEnabled;
    public int selectedValue;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha that onChildDraw lowers while swiping, since a recycled row would
        // otherwise keep the faded value.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // A GridLayoutManager lets items move sideways across columns as well as between rows.
            return makeMovementFlags(ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }


    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is ItemTouchHelper.ACTION_STATE_SWIPE, and alpha falls linearly with horizontal
        // travel. dX of 150 on a 300 px row gives 0.5, and a full-width slide gives 0.
        if (actionState == 1) {
            float alpha = 1.0f - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth()));
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Only rows of the same view type can swap; returning false leaves the dragged row where
        // it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper that the adapter applied the move, so it keeps
        // tracking from the new position.
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is ACTION_STATE_IDLE, so holders are told with selectedValue only when a drag or swipe
        // starts, not when it ends.
        if (actionState != 0 && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected(this.selectedValue);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The holder's current adapter position is taken so the adapter removes the row the user
        // swiped.
        this.adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
