/*
 * Binds twenty-eight views of a HistoryTabFragment's layout to its fields and releases them again.
 * The constructor looks up each view by resource id in the given source view and casts it to the
 * field's class. A missing or wrongly typed view stops construction with an exception naming the
 * field. unbind is the matching release: it may run only once, after which the fragment holds no
 * references to these views.
 */
package com.peldevo.arm.view.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.peldevo.arm.widget.CalendarDownView;
import com.peldevo.arm.widget.DeviceDownView;
import com.peldevo.arm.widget.HistoryMarkView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is what marks the bindings as released.
   */
  public HistoryTabFragment fragment;

  /**
   * source must contain every id below. Lookups run in the listed order, so the first absent id
   * throws and leaves the earlier fields already assigned.
   */
  @UiThread
  public HistoryTabFragment_ViewBinding(HistoryTabFragment fragment, View source) {
    this.fragment = fragment;
    fragment.dropCalendarView = Utils.findRequiredViewAsType(source, R.id.drop_calendar_view, "field 'dropCalendarView'", CalendarDownView.class);
    fragment.deviceDownView = Utils.findRequiredViewAsType(source, R.id.device_down_view, "field 'deviceDownView'", DeviceDownView.class);
    fragment.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    fragment.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    fragment.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    // Several field names differ from their ids: calendarLayout reads ll_calendar, and below
    // tabSecondLl reads ll_top, mSuspensionBar reads rl_suspension, coordinatorRoot reads
    // main_content and llMiddle reads ll_head. Renaming a layout id means editing the id here, not
    // the field.
    fragment.calendarLayout = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'calendarLayout'", LinearLayout.class);
    fragment.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    fragment.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    fragment.deviceLayout = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'deviceLayout'", LinearLayout.class);
    fragment.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    fragment.tabSecondLl = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'tabSecondLl'", RelativeLayout.class);
    // lineTop is bound as a TextView, so the element with id line_top must be a TextView or a
    // subclass of it.
    fragment.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", TextView.class);
    fragment.tvDelPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_delPlaceholder, "field 'tvDelPlaceholder'", TextView.class);
    fragment.historyMarkView = Utils.findRequiredViewAsType(source, R.id.history_mark_view, "field 'historyMarkView'", HistoryMarkView.class);
    fragment.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.rl_suspension, "field 'mSuspensionBar'", RelativeLayout.class);
    fragment.mSuspensionTxt = Utils.findRequiredViewAsType(source, R.id.tv_suspension, "field 'mSuspensionTxt'", TextView.class);
    fragment.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'coordinatorRoot'", CoordinatorLayout.class);
    fragment.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    fragment.ivDrawerPoint = Utils.findRequiredViewAsType(source, R.id.iv_drawer_point, "field 'ivDrawerPoint'", ImageView.class);
    fragment.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    fragment.topLayoutTitle = Utils.findRequiredViewAsType(source, R.id.top_layout_title, "field 'topLayoutTitle'", RelativeLayout.class);
    fragment.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llMiddle'", LinearLayout.class);
    fragment.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    fragment.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    fragment.ivTopE911 = Utils.findRequiredViewAsType(source, R.id.iv_top_e911, "field 'ivTopE911'", ImageView.class);
    fragment.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    fragment.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local because the field is cleared before the view fields, and
    // the local is still needed to reach them.
    HistoryTabFragment fragment = this.fragment;
    // A second unbind finds the field already null and throws instead of doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Every field set in the constructor is cleared here so the fragment keeps no reference to
    // these views. A field added to the constructor needs a matching null here.
    fragment.dropCalendarView = null;
    fragment.deviceDownView = null;
    fragment.rvHistory = null;
    fragment.swipeRefresh = null;
    fragment.tvCalendar = null;
    fragment.ivCalendar = null;
    fragment.calendarLayout = null;
    fragment.tvDevice = null;
    fragment.ivDevice = null;
    fragment.deviceLayout = null;
    fragment.tvReset = null;
    fragment.tabSecondLl = null;
    fragment.lineTop = null;
    fragment.tvDelPlaceholder = null;
    fragment.historyMarkView = null;
    fragment.mSuspensionBar = null;
    fragment.mSuspensionTxt = null;
    fragment.coordinatorRoot = null;
    fragment.ivDrawer = null;
    fragment.ivDrawerPoint = null;
    fragment.appbarLayout = null;
    fragment.topLayoutTitle = null;
    fragment.llMiddle = null;
    fragment.tvAreaName = null;
    fragment.tvTag = null;
    fragment.ivTopE911 = null;
    fragment.ivBg = null;
    fragment.llTab = null;
  }
}
