/*
 * Fills the three view fields of a HistoryRootFragment from a layout and later empties them again.
 * The constructor must run first with the view that holds those ids; unbind then clears every
 * field, and a second unbind throws.
 */
package com.peldevo.arm.view.fragment.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HistoryRootFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads null here as a repeated
   * call.
   */
  public HistoryRootFragment fragment;

  @UiThread
  public HistoryRootFragment_ViewBinding(HistoryRootFragment fragment, View source) {
    this.fragment = fragment;
    fragment.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", CustomTitlebar.class);
    fragment.tabEvents = Utils.findRequiredViewAsType(source, R.id.tab_events, "field 'tabEvents'", SmartTabLayout.class);
    fragment.vpEvent = Utils.findRequiredViewAsType(source, R.id.vp_event, "field 'vpEvent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRootFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.historyTitle = null;
    fragment.tabEvents = null;
    fragment.vpEvent = null;
  }
}
