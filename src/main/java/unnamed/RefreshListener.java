/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls the layout far enough to refresh, or when a refresh is started from code.
 * The layout stays in the refreshing state until finishRefresh is called on it.
 */
public interface RefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
