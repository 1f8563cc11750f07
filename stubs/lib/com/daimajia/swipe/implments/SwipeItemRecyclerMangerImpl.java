/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe, see SwipeLayout): remembers which row is
 * open, so a recycled row shows its own position's state, and keeps one row open at a time.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the library's single-open mode exists in this stub. There is no setMode and no multiple
 * mode, where several rows may stay open at once.
 */
public class SwipeItemRecyclerMangerImpl {
    final RecyclerSwipeAdapter<?> adapter;
    int openPosition = -1;
    final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, int position) {
        final SwipeLayout layout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) return;
        PositionListener listener = (PositionListener) layout.getTag(adapter.getSwipeLayoutResourceId(position));
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            layout.setTag(adapter.getSwipeLayoutResourceId(position), listener);
            shownLayouts.add(layout);
        }
        listener.position = position;
        if (position == openPosition) layout.open(false);
        else layout.close(false);
    }

    class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            for (SwipeLayout other : shownLayouts) {
                if (other != layout) other.close();
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) openPosition = -1;
        }
    }
}
