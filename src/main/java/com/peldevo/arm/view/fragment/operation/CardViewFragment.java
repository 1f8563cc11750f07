/*
 * Shows a paged card carousel under a tab strip whose tabs use inflated custom views. All setup
 * happens in initParams. It finds the pager and the tab layout in the hosting activity, attaches
 * the card adapter and page transformer, links the tabs to the pager, swaps each tab's view for
 * one built by getTabView, and finally marks the first tab as selected.
 */
package com.peldevo.arm.view.fragment.operation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.peldevo.arm.R;
import com.peldevo.arm.adapter.ViewPagerCardAdapter;
import com.peldevo.arm.utils.CardTransformer;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public class CardViewFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPagerCardAdapter adapter;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.card_view_fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initParams() {
        // Both views are looked up through getActivity(), not the fragment's own view, so they
        // must exist in the activity layout by the time initParams runs.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager_card);
        tabLayout = (TabLayout) getActivity().findViewById(R.id.card_tab_layout);
        //step1
        adapter = new ViewPagerCardAdapter(getContext());
        viewPager.setAdapter(adapter);
        //step4 设置viewpager的缓存页面
        viewPager.setOffscreenPageLimit(2);
        //step2
        viewPager.setPageMargin(30);
        // With child clipping turned off, pages that the transformer moves or scales are not cut
        // off at their own bounds.
        viewPager.setClipChildren(false);
        //step3 开启viewpager的动画效果
        viewPager.setPageTransformer(true,new CardTransformer());
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so custom tab views can
        // only be set after this call, which is what the loop below does.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));//自定义tab
            }
        }
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        // Only tab 0's custom view is marked selected; the loop above sets no selection state.
        tabAt.getCustomView().setSelected(true);
    }

    @Override
    public void initDefaults() {

    }

    /**
     * Inflates a fresh view for each tab. Every position keeps the layout's default icon except
     * index 2, which gets its own drawable.
     */
    public View getTabView(int position) {
        //自定义的item view的layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_card, null);
        ImageView tab = (ImageView) view.findViewById(R.id.item_tab);
        if (position == 2) { //第三个tab替换图标
            tab.setImageResource(R.drawable.ic_call_reply_main);
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
