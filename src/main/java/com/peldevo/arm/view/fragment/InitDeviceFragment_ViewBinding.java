/*
 * Binds InitDeviceFragment's three view fields from the inflated layout and clears them again in
 * unbind; the constructor fails if a required view is missing or has another type.
 */
package com.peldevo.arm.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;

public class InitDeviceFragment_ViewBinding implements Unbinder {
  public InitDeviceFragment target;

  @UiThread
  public InitDeviceFragment_ViewBinding(InitDeviceFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, 2131297680, "field 'tvNext'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, 2131297538, "field 'titleBar'", CustomTitlebar.class);
    target.rlToast = Utils.findRequiredViewAsType(source, 2131297281, "field 'rlToast'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitDeviceFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.tvNext = null;
    target.titleBar = null;
    target.rlToast = null;
  }
}
