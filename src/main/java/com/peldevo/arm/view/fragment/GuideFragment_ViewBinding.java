/*
 * ButterKnife binding for GuideFragment: the constructor finds the pager, the indicator container
 * and the next and skip texts in the inflated view and assigns them to the fragment's fields.
 * unbind nulls all four fields. findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
 */
package com.peldevo.arm.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, 2131297812, "field 'vpGuide'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, 2131296974, "field 'llIndicator'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, 2131297680, "field 'tvNext'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, 2131297722, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.llIndicator = null;
    target.tvNext = null;
    target.tvSkip = null;
  }
}
