/*
 * Serves ViewPager pages from a FragmentPagerItems list, creating each fragment from its pager
 * item and using that item's title as the tab title. Instantiated fragments are tracked by
 * position as weak references: they are added in instantiateItem and dropped in destroyItem, so
 * the map does not keep fragments alive.
 */
package com.peldevo.arm.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class EventPagerAdapter extends FragmentPagerAdapter {

    public final FragmentPagerItems pagerItems;
    /**
     * Sized to the page count. Keys are page positions, and values are weak references to the
     * fragments currently created.
     */
    public final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    public EventPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pagerItems = pages;
        this.fragmentRefs = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getPagerItem(position).instantiate(pagerItems.getContext(), position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so the id follows the pager item's
        // hashCode rather than its position.
        return pagerItems.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            // A fragment found in pagerItems reports its index; otherwise POSITION_NONE tells the
            // ViewPager to remove it on the next data change.
            if (pagerItems.contains(object)) {
                return pagerItems.indexOf(object);
            } else {
                return POSITION_NONE;
            }
        } else{
            return super.getItemPosition(object);
        }
    }

    public FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }


}
