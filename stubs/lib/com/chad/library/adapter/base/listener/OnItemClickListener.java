/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): the touch listener for
   item taps (recyclerView.addOnItemTouchListener); child taps go to onItemChildClick, which does nothing
   unless overridden. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
