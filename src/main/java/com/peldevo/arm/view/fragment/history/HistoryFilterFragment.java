/*
 * Hosts a tab strip over a pager of EventFragment pages, one per TabTitles id, each opened in
 * filter mode for the start_time and end_time this fragment received. Butterknife binds the views
 * in onCreateView and releases them in onDestroyView, so they are valid only between those calls.
 */
package com.peldevo.arm.view.fragment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.operation.EventFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import unnamed.TabTitles;

@Deprecated
public class HistoryFilterFragment extends BaseFragment {

   @BindView(R.id.vp_event)
   ViewPager vpEvent;
   @BindView(R.id.tab_events)
   SmartTabLayout tabEvents;
   @BindView(R.id.history_title)
   CustomTitlebar historyTitle;

   FragmentPagerItemAdapter pagerAdapter;
   /**
    * Returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the view fields.
    */
   private Unbinder unbinder6;

   @Override
   public void onClick( View view ) {
      int id = view.getId();
      // The title bar's back button only calls hideLoading here; it does not close the screen.
      if( id == R.id.title_bar_left_button_layout ){
         hideLoading();
      }
   }

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
      View rootView = super.onCreateView( inflater, container, savedInstanceState );
      unbinder6 = ButterKnife.bind( this, rootView );
      return rootView;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_history_filter;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      unbinder6.unbind();
   }

   @Override
   public void initDefaults() {

   }

   @Override
   public void initViews() {
      FragmentPagerItems pages = new FragmentPagerItems( this.getContext() );
      // getArguments must be non-null here; every page gets the same time window, with has_filter
      // stored as a boolean.
      for ( int i : TabTitles.getTitleIds() ) {
         Bundle bundle = new Bundle();
         bundle.putString( "from", "filter" );
         bundle.putBoolean( "has_filter", true );
         bundle.putString( "start_time", getArguments().getString( "start_time" ) );
         bundle.putString( "end_time", getArguments().getString( "end_time" ) );
         pages.add( FragmentPagerItem.of( getString( i ), EventFragment.class, bundle ) );
      }
      pagerAdapter = new FragmentPagerItemAdapter( getChildFragmentManager(), pages );
      vpEvent.setAdapter( pagerAdapter );
      vpEvent.setOffscreenPageLimit( TabTitles.getTitleIds().length ); // 使所有事件列表 Fragment 同时保留
      tabEvents.setViewPager( vpEvent );
   }

   @Override
   public void initParams() {
      // Title bar clicks are routed to onClick above; the divider line is hidden and the right
      // icon is shown.
      historyTitle.setAction( this );
      historyTitle.setLineVisible( View.GONE );
      historyTitle.setRightIcon( View.VISIBLE );
   }

   @Override
   public void initListeners() {

   }
}
