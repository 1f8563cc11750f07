/* Stand-in for AndroidSwipeLayout (com.daimajia.swipe, see SwipeLayout): a SwipeListener whose callbacks do nothing. */
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
