/*
 * Builds a profile-style screen where a collapsible header sits above a tabbed pager of list
 * pages, and pull-to-refresh uses a custom refresh header. initParams looks up the header, toggle
 * button, pager and refresh layout in the activity's views. initViews then builds the pages and
 * tabs and takes the header's behavior from its layout params. That behavior calls back into this
 * fragment on every open or close, which shows or hides the toggle and locks or unlocks scrolling
 * in every page. hideLoading reuses that path by collapsing the header.
 */
package com.peldevo.arm.view.fragment.operation;

import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldevo.arm.utils.behavior.BaseFragmentAdapter;
import com.peldevo.arm.utils.behavior.ListFragment;
import com.peldevo.arm.utils.behavior.WeiboHeaderPagerBehavior;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.google.android.material.tabs.TabLayout;
import com.galrivio.logcontrolpanel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the header behavior's pager-state listener, so onHeaderOpened and
 * onHeaderClosed run whenever the header finishes moving.
 */
public class HomePreFragment extends BaseEventFragment implements WeiboHeaderPagerBehavior.PagerStateListener {

    /**
     * Stays null until initViews reads it from the header's layout params, so closeHeader and the
     * toggle's click handler need initViews to have run first.
     */
    public WeiboHeaderPagerBehavior headerBehavior;
    public List<Fragment> pageFragments;
    public SmartRefreshLayout refreshLayout;
    public View headerView;
    public View toggleView;

    /**
     * The array length sets how many pages are built, and each entry is both a page's argument and
     * its tab label, so three entries give three pages and three tabs.
     */
    public String[] tabTitles = {"主页", "微博", "相册"};

    @Override
    public void hideLoading() {
        // Collapsing the header counts as ending the loading state here, and closeHeader skips the
        // call when the header is already collapsed.
        closeHeader();
    }

    public final void closeHeader() {
        if (headerBehavior.isExpanded()) {
            headerBehavior.collapse();
        }
    }

    public final void setupPagerAndTabs() {
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.weibo_pager);
        // The pager must have its adapter before the tab layout is bound to it, because
        // setupWithViewPager builds its tabs from the adapter's pages and titles.
        initPages(viewPager);
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.weibo_tab);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void initPages(ViewPager weiboPager) {
        // Every call replaces the list, so the open and close callbacks only reach pages from the
        // latest build.
        pageFragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            ListFragment listFragment = ListFragment.newInstance(tabTitles[i]);
            pageFragments.add(listFragment);
        }
        // Child fragment manager ties the page fragments' lifecycle to this fragment rather than
        // to the activity.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), pageFragments, tabTitles);
        weiboPager.setAdapter(adapter);
    }

    @Override
    public void onHeaderClosed() {
        Toast.makeText(getActivity(), "关闭了", Toast.LENGTH_SHORT).show();
        // Once the header is closed the toggle is the way to reopen it, so it is made visible here
        // and hidden again in onHeaderOpened.
        toggleView.setVisibility(View.VISIBLE);
        for (Fragment fragment : pageFragments) {
            // The cast holds because initPages only ever adds ListFragment instances.
            ListFragment listFragment = (ListFragment) fragment;
            listFragment.setAutoRefresh(true);
            // Pages keep scroll locked while the header is closed, and onHeaderOpened unlocks it.
            listFragment.setScrollLocked(true);
        }

    }

    @Override
    public void onHeaderOpened() {
        Toast.makeText(getActivity(), "打开了", Toast.LENGTH_SHORT).show();
        toggleView.setVisibility(View.INVISIBLE);
        for (Fragment fragment : pageFragments) {
            ListFragment listFragment = (ListFragment) fragment;
            listFragment.setAutoRefresh(true);
            listFragment.setScrollLocked(false);
        }
    }

    @Override
    public void initViews() {
        setupPagerAndTabs();
        // headerView comes from initParams, so initParams must have run before this line, or
        // getLayoutParams is called on null.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
        headerBehavior = (WeiboHeaderPagerBehavior) layoutParams.getBehavior();
        headerBehavior.setPagerStateListener(this);
    }

    @Override
    public void initParams() {
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.weibo_pager);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartRefreshLayout);
        headerView = getActivity().findViewById(R.id.profile_header_container);
        toggleView = getActivity().findViewById(R.id.open_header_button);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle shows only while the header is collapsed, and it opens it again.
                headerBehavior.expand();
            }
        });
        // Starts hidden because the header starts out open, and onHeaderClosed shows it later.
        toggleView.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshHeader(new smartRefreshHeader(getContext()));
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pre_main_content;
    }


    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {

    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {

    }

    @Override
    public void onClick(View v) {

    }
}
