/*
 * Holds static helpers only; the private constructor stops instantiation. initPager registers a
 * scroll listener and a layout-change listener that both call scalePages. As a result, the scale
 * is recomputed whenever pages move or the pager is laid out again.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up the app's lists and pagers. setup gives a RecyclerView a linear layout (horizontal or
 * vertical), the default item animator and its adapter; init, initRecyclerView, setupLinear,
 * setupRecyclerView and setupPager are the same. initPager (configurePager) makes the pages beside the
 * centred one smaller.
 */
public final class RecyclerViewHelper {
    /**
     * Scale of a page whose centre is one page width or more from the pager's centre. Closer pages
     * get a scale between this value and 1.
     */
    private static final float SIDE_PAGE_SCALE = 0.9f;

    private RecyclerViewHelper() {
    }

    public static void setup(Context context, RecyclerView recyclerView, boolean horizontal, RecyclerView.Adapter adapter) {
        // false keeps the normal item order rather than a reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public static void init(Context context, RecyclerView recyclerView, boolean horizontal, RecyclerView.Adapter adapter) {
        setup(context, recyclerView, horizontal, adapter);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, boolean horizontal, RecyclerView.Adapter adapter) {
        setup(context, recyclerView, horizontal, adapter);
    }

    public static void setupLinear(Context context, RecyclerView recyclerView, boolean horizontal, RecyclerView.Adapter adapter) {
        setup(context, recyclerView, horizontal, adapter);
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView, boolean horizontal, RecyclerView.Adapter adapter) {
        setup(context, recyclerView, horizontal, adapter);
    }

    public static void setupPager(Context context, RecyclerView pager, boolean horizontal, RecyclerView.Adapter adapter) {
        setup(context, pager, horizontal, adapter);
    }

    /**
     * Scales each page by its distance from the pager's centre: full size in the middle, down to
     * SIDE_PAGE_SCALE one page width away.
     */
    public static void initPager(final RecyclerView pager) {
        // Tells the RecyclerView that adapter changes do not change its own size.
        pager.setHasFixedSize(true);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scalePages(recyclerView);
            }
        });
        // Covers the first layout and any size change, when no scroll event fires, so pages are
        // already scaled before the user scrolls.
        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scalePages(pager);
            }
        });
    }

    public static void configurePager(RecyclerView pager) {
        initPager(pager);
    }

    private static void scalePages(RecyclerView pager) {
        // Centre in the pager's own coordinates, the same frame that the children's getLeft values
        // use.
        float center = pager.getWidth() / 2f;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page that has not been measured yet would divide by zero below, so it is left
            // unscaled.
            if (page.getWidth() == 0) {
                continue;
            }
            // Distance between the two centres in page widths, capped at 1. With a 1000 px pager
            // and 800 px pages, a page at left 100 is centred (distance 0, scale 1). At left 500
            // its centre is 900, which is 400 px off: distance 0.5, scale 1 - 0.1*0.5 = 0.95.
            float distance = Math.min(1f, Math.abs(page.getLeft() + page.getWidth() / 2f - center) / page.getWidth());
            float scale = 1f - (1f - SIDE_PAGE_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
