/*
 * onRefresh receives the RefreshLayout being refreshed, annotated non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * RefreshListener under its second name.
 */
public interface OnRefreshListener extends RefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
