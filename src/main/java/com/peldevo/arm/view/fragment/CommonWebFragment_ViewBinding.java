/*
 * ButterKnife binding for CommonWebFragment: the constructor finds the container and the title bar
 * in the inflated view and assigns them to the fragment's fields, and unbind clears those fields
 * again. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.peldevo.arm.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.google.android.material.R;

public class CommonWebFragment_ViewBinding implements Unbinder {
  public CommonWebFragment target;

  @UiThread
  public CommonWebFragment_ViewBinding(CommonWebFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, 2131297538, "field 'titlebar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebFragment target = this.target;
    // Unbinding can happen only once, because the target is cleared on the first call and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titlebar = null;
  }
}
