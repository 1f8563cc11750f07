/*
 * Supplies the layout and the three child view ids that the list adapter's load-more footer shows
 * or hides for each paging state.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.peldevo.arm.R;

/**
 * Footer row of the paged history lists: a spinner while the next page loads, a retry text after a
 * failure and an end text after the last page.
 */
public class LoadMoreFooterView extends LoadMoreView {

    /**
     * The layout must contain views with the three ids returned below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
