/*
 * Serves a caller-supplied list of prebuilt views to a ViewPager, where each page is the view
 * itself. The pager adds a view to its container when it instantiates a position and removes it
 * when it destroys that position, so list order is page order.
 */
package com.peldevo.arm.adapter.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Description 适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    public List<View> pageViews;

    public GuidePagerAdapter(Context context, List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is also returned as the page key, which is why isViewFromObject compares by
        // identity. A view that already has a parent makes addView throw.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
