/*
 * Binds views of the HomeFragment layout into the fragment's fields and routes clicks on three
 * image views to the fragment's onViewClicked, then undoes both in unbind. The constructor looks
 * up each id in the source view through ButterKnife's Utils, which throws if a required view is
 * absent or of another type, so the layout must contain all fourteen. The binding keeps its own
 * references to the three clickable views so unbind can still detach their listeners after the
 * fragment's fields are nulled. unbind works once; a second call throws.
 */
package com.peldevo.arm.view.fragment.homePage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.peldevo.arm.widget.NoAnimViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Target of the binding: set in the constructor and nulled by unbind, which treats null as a
   * sign of a repeated call.
   */
  public HomeFragment fragment;

  /**
   * Same object as the fragment's ivE911, kept here so unbind can clear its click listener after
   * the fragment field is already null.
   */
  public View ivE911View;

  public View ivDrawerView;

  public View ivTopE911View;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tabEvents = Utils.findRequiredViewAsType(source, R.id.tab_info, "field 'tabEvents'", SmartTabLayout.class);
    fragment.vpEvent = Utils.findRequiredViewAsType(source, R.id.vp_event, "field 'vpEvent'", NoAnimViewPager.class);
    // Reused for each clickable view: findRequiredView returns a plain View, castView checks its
    // type for the fragment's field, and the untyped reference is stored in the binding.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_e911, "field 'ivE911' and method 'onViewClicked'");
    fragment.ivE911 = Utils.castView(view, R.id.iv_e911, "field 'ivE911'", ImageView.class);
    ivE911View = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views call the same handler, and the clicked view passed in is what
        // tells them apart.
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_root, "field 'coordinatorRoot'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'ivDrawer' and method 'onViewClicked'");
    fragment.ivDrawer = Utils.castView(view, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.ivDrawerPoint = Utils.findRequiredViewAsType(source, R.id.iv_drawer_reddot, "field 'ivDrawerPoint'", ImageView.class);
    fragment.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // Looked up by a numeric resource id instead of an R constant; the required-view check is the
    // same.
    fragment.topLayoutTitle = Utils.findRequiredViewAsType(source, 2131297558, "field 'topLayoutTitle'", RelativeLayout.class);
    fragment.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    fragment.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    fragment.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, 2131296828, "field 'ivTopE911' and method 'onViewClicked'");
    fragment.ivTopE911 = Utils.castView(view, 2131296828, "field 'ivTopE911'", ImageView.class);
    ivTopE911View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    fragment.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything is cleared, so a second unbind
    // fails at the check below.
    HomeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.tabEvents = null;
    fragment.vpEvent = null;
    fragment.ivE911 = null;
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

    // Listeners are detached through the binding's own references because the fragment's matching
    // fields were nulled just above; each reference is then dropped.
    ivE911View.setOnClickListener(null);
    ivE911View = null;
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    ivTopE911View.setOnClickListener(null);
    ivTopE911View = null;
  }
}
