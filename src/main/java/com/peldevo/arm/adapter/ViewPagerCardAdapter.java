/*
 * Serves prebuilt CardViews to a ViewPager and uses each card as its own page key, so attaching,
 * matching and detaching all work on the same object.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a card pager, one CardView each. The app gives it no cards, so the pager stays empty.
 */
public class ViewPagerCardAdapter extends PagerAdapter {
    /**
     * Kept for the adapter's lifetime; getCount follows its size, so the pager shows one page per
     * card held.
     */
    private final List<CardView> cards = new ArrayList<>();

    /**
     * The context is accepted but not stored.
     */
    public ViewPagerCardAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardView card = cards.get(position);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the card from the container; the card stays in the list, and
        // instantiateItem adds it back when the page is needed again.
        container.removeView((View) object);
    }
}
