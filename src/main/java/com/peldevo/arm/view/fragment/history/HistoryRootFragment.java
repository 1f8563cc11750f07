/*
 * Shows the top-level event history as tabs of EventFragment pages and lets the user narrow it to
 * a date range. The right title icon opens a calendar dialog at the bottom of the screen. On
 * search, setDateRange widens the chosen day or days to whole days and stores them in startTime
 * and endTime, which are passed to onPhotoTaken in a Uri naming HistoryFilterFragment. The
 * has_filter argument decides whether that icon shows and is forwarded to each tab.
 */
package com.peldevo.arm.view.fragment.history;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.calendar.CalendarView;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.operation.EventFragment;
import com.peldevo.foundation.CommonUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.TabTitles;
import unnamed.ToastUtils;

public class HistoryRootFragment extends BaseFragment {

    @BindView(R.id.history_title)
    CustomTitlebar historyTitle;
    @BindView(R.id.vp_event)
    ViewPager vpEvent;
    @BindView(R.id.tab_events)
    SmartTabLayout tabEvents;
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Index of the last selected tab, kept current by the pager listener.
     */
    int currentPage;
    /**
     * Formatted range bounds, written by setDateRange and put into the search Uri.
     */
    String startTime;
    String endTime;
    /**
     * Raw has_filter argument; only the exact string "true" shows the calendar icon.
     */
    String hasFilter;
    private Dialog dialog;
    private Unbinder unbinder7;

    /**
     * The arguments start empty, so has_filter is absent and the calendar icon stays hidden unless
     * a caller adds the key.
     */
    public static HistoryRootFragment newInstance() {
        Bundle args = new Bundle();
        HistoryRootFragment fragment = new HistoryRootFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onClick( View v ) {
        // Back closes the host activity; the right icon opens the calendar filter.
        switch ( v.getId() ) {
        case R.id.title_bar_left_button_layout:
            closeActivity();
            break;
        case R.id.img_title_right:
            //日历筛选
            showCalendarDialog();
            break;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = super.onCreateView( inflater, container, savedInstanceState );
        // Binds the annotated view fields; onDestroyView releases them through unbinder7.
        unbinder7 = ButterKnife.bind( this, rootView );
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_filter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder7.unbind();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initViews() {// 初始化 Menu 和 Item Fragment 之间的关系
        FragmentPagerItems pages = new FragmentPagerItems( this.getContext() );
        for ( int i : TabTitles.getTitleIds() ) {
            // for the EventFragment
            Bundle bundle = new Bundle();
            bundle.putString( "fromType", "all" );
            // Forwards, as a string, whatever value initParams has read into hasFilter by the time
            // this runs.
            bundle.putString( "has_filter", hasFilter );
            // These times come from this fragment's arguments, not from a calendar search;
            // getArguments must be non-null.
            bundle.putString( "start_time", getArguments().getString( "start_time" ) );
            bundle.putString( "end_time", getArguments().getString( "end_time" ) );
            pages.add( FragmentPagerItem.of( getString( i ), EventFragment.class, bundle ) );
        }
        pagerAdapter = new FragmentPagerItemAdapter( getChildFragmentManager(), pages );
        vpEvent.setAdapter( pagerAdapter );
        vpEvent.setOffscreenPageLimit( TabTitles.getTitleIds().length ); // 使所有事件列表 Fragment 同时保留
        tabEvents.setViewPager( vpEvent );
        // Keeps currentPage in step with the visible tab.
        vpEvent.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );
    }

    @Override
    public void initParams() {
        historyTitle.setAction( this );
        historyTitle.setLineVisible( View.GONE );
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            hasFilter = bundle.getString( "has_filter" );
            if ( "true".equals( hasFilter ) ) {
                historyTitle.setRightIcon( View.VISIBLE );
            }
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * 展示日历
     */
    public void showCalendarDialog() {
        // A new dialog is built on every call unless the current one is showing, so taps while it
        // is open do nothing.
        if ( dialog == null || !( dialog != null && dialog.isShowing() ) ) {
            if ( getContext() == null ) return;
            dialog = new Dialog( getContext(), R.style.transparentFrameWindowStyle );
            View view = LayoutInflater.from( getActivity() ).inflate( R.layout.popup_window_calendar, null );
            ImageView img = view.findViewById( R.id.img_calendar_close );
            Button btnSearch = view.findViewById( R.id.btn_dialog_calendar_search );
            CalendarView calendarView = view.findViewById( R.id.calendar_view );
            //关闭
            img.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            } );
            //确认
            btnSearch.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Calendar c = Calendar.getInstance();
                    // Index 0 holds the first chosen date; index 1 holds the second, or null when
                    // only one day is picked.
                    List<Date> dateList = calendarView.getTimeZone();
                    // With no first date the dialog stays open and a prompt asks the user to pick
                    // a date.
                    if ( dateList.get( 0 ) == null ) {
                        ToastUtils.show( "请选择日期" );
                    } else {
                        dialog.dismiss();
                        // Range pick: the first and second dates become the start day and the end
                        // day.
                        if ( dateList.get( 1 ) != null ) {
                            // 选择时间段的手势
                            startTime = CommonUtils.getDate2String( dateList.get( 0 ).getTime() );
                            long startTime = dateList.get( 0 ).getTime();
                            long endTime = dateList.get( 1 ).getTime();
                            setDateRange( c, startTime, endTime );
                        } else if ( dateList.get( 1 ) == null ) {
                            // 选择日期的手势
                            startTime = CommonUtils.getDate2String( dateList.get( 0 ).getTime() );
                            long startTime = dateList.get( 0 ).getTime();
                            long endTime = startTime;
                            setDateRange( c, startTime, endTime );
                        }

                        // The startTime and endTime fields just set by setDateRange go into the
                        // Uri; the local longs above are out of scope here.
                        Uri uri = BaseFragment.buildUri( HistoryFilterFragment.class.getName(), "start_time", startTime, "end_time", endTime );
                        onPhotoTaken( uri );
                    }
                }
            } );
            dialog.setContentView( view );
            Window window = dialog.getWindow();
            // Anchored to the bottom, full width and as tall as its content; a touch outside
            // closes it.
            window.setGravity( Gravity.BOTTOM );
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes( layoutParams );
            dialog.setCanceledOnTouchOutside( true );
            dialog.show();
        }
    }

    /**
     * 计算日期
     */
    private void setDateRange( Calendar c, long start, long end ) {
        // One Calendar serves both bounds, and setTimeInMillis resets it each time. Start moves to
        // 00:00:00 of its day and end to 23:59:59 of its day: for example, a start at 15:30
        // becomes 00:00:00 that day and an end at 09:10 becomes 23:59:59 that day.
        c.setTimeInMillis( start );
        c.set( c.get( Calendar.YEAR ), c.get( Calendar.MONTH ), c.get( Calendar.DAY_OF_MONTH ), 0, 0, 0 );// 选时间
        startTime = CommonUtils.getDate2String( c.getTime().getTime() );
        c.setTimeInMillis( end );
        c.set( c.get( Calendar.YEAR ), c.get( Calendar.MONTH ), c.get( Calendar.DAY_OF_MONTH ), 23, 59, 59 );
        endTime = CommonUtils.getDate2String( c.getTime().getTime() );
    }
}
