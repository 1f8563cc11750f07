package unnamed;

/**
 * A pull-to-refresh layout as its refresh listeners and headers see it.
 */
public interface RefreshLayout {

    /**
     * Ends the running refresh after the given delay in milliseconds, as a success.
     */
    void finishRefresh(int delayed);
}
