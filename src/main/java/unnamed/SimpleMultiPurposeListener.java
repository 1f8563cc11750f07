/*
 * Both methods are empty, so a subclass overrides only the header callback it needs and the other
 * one stays a no-op.
 */
package unnamed;

/**
 * Listener for the refresh header's start and finish; both do nothing unless overridden.
 */
public class SimpleMultiPurposeListener {

    /**
     * The header starts its refreshing animation; maxDragHeight and spinner are the header height
     * and the pull distance in pixels.
     */
    public void onHeaderStartAnimator(RefreshHeader refreshHeader, int maxDragHeight, int spinner) {
    }

    public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {
    }
}
