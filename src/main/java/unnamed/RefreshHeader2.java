/*
 * Four plain state callbacks named after RefreshState2's values, plus onPullProgress for movement
 * in between. None returns a value, so the header cannot refuse a change.
 */
package unnamed;

/**
 * Header contract of the pullscrollview RefreshLayout; the layout calls these as its state changes.
 */
public interface RefreshHeader2 {

    void reset();

    void onPull();

    void onLoading();

    /**
     * Called as the header moves: the current and previous pull offsets in pixels, the refresh
     * distance, whether a finger drags, and the layout's state.
     */
    void onPullProgress(float currentOffset, float previousOffset, float refreshThreshold, boolean active, RefreshState2 state);

    void complete();
}
