/*
 * The constants are declared in the order a refresh passes through them.
 */
package unnamed;

/**
 * States of the pull-to-refresh layout: idle, pulled less or more than the refresh distance,
 * refreshing, and showing the result before going back to idle.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
