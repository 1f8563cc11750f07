/*
 * Hosts the invitation tabs. A ViewPager holds one InviteAccountFragment per title from TabTitles
 * and is linked to a SmartTabLayout, alongside back and search buttons. initViews uses the
 * viewPager and tabLayout fields that initParams looks up, so the lookups must run first.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.peldevo.arm.view.fragment.BaseFragment;
import com.galrivio.logcontrolpanel.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import unnamed.TabTitles;

public class InviteAccountRootFragment extends BaseFragment {
    public ImageView backButton;
    public ImageView searchButton;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                hideLoading();
                break;
            case R.id.searchButton:
                // Opens the search screen via onPhotoTaken with a URI built from SearchFragment's
                // class name.
                onPhotoTaken(BaseFragment.buildUri(SearchFragment.class.getName()));
                break;
        }
    }

    @Override
    public void initViews() {
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        for (int title : TabTitles.getTitleResIds()) {
            Bundle args = new Bundle();
            // Each child reads its position back from these arguments with
            // FragmentPagerItem.getPosition to choose its "invite" or "partake" type.
            pages.add(FragmentPagerItem.of(getString(title), InviteAccountFragment.class, args));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Keeps every tab's fragment alive while paging, so switching tabs does not destroy a list
        // and reset its loaded state.
        viewPager.setOffscreenPageLimit(TabTitles.getTitleResIds().length);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initParams() {
        tabLayout = getView().findViewById(R.id.tablayout);
        viewPager = getView().findViewById(R.id.viewPager);
        backButton = getView().findViewById(R.id.backButton);
        searchButton = getView().findViewById(R.id.searchButton);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_root;
    }
}
