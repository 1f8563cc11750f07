package unnamed;

import androidx.annotation.NonNull;

/**
 * RefreshListener under its second name, for callers that take the layout as a RefreshLayout.
 */
public interface OnRefreshListener extends RefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
