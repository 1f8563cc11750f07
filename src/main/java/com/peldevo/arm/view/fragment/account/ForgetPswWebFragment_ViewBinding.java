/*
 * Finds the container and title bar by id for the web password fragment at bind time and nulls
 * them in unbind.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.google.android.material.R;

public class ForgetPswWebFragment_ViewBinding implements Unbinder {
  public ForgetPswWebFragment target;

  @UiThread
  public ForgetPswWebFragment_ViewBinding(ForgetPswWebFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a wrong type throws here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, 2131297538, "field 'titleBar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswWebFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBar = null;
  }
}
