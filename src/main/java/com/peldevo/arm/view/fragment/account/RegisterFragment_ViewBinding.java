/*
 * Wires a RegisterFragment's container and title bar fields to views looked up in a source view,
 * and later clears them. The constructor must run before unbind, and the binding keeps the
 * fragment in target until unbind.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  public RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.customTitlebar = Utils.findRequiredViewAsType(source, 2131297097, "field 'customTitlebar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.customTitlebar = null;
  }
}
