package unnamed;

/**
 * A pull-to-refresh layout as its refresh listeners and headers see it. RefreshLayout2 is the same
 * interface under its second name.
 */
public interface RefreshLayout {

    /**
     * Ends the running refresh after the given delay in milliseconds, as a success.
     */
    void finishRefresh(int delayed);
}
