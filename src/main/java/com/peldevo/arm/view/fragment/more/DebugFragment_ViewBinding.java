/*
 * Binds DebugFragment's three switch fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor fills the fields from source; unbind nulls them and drops
 * its target, so a second unbind call throws.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.SwitchButton;
import com.just.agentweb.R;

public class DebugFragment_ViewBinding implements Unbinder {
  public DebugFragment target;

  @UiThread
  public DebugFragment_ViewBinding(DebugFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not a SwitchButton.
    target.mSwitchDelDevice = Utils.findRequiredViewAsType(source, R.id.toggle_del_device, "field 'mSwitchDelDevice'", SwitchButton.class);
    target.mSwitchCapturePackage = Utils.findRequiredViewAsType(source, R.id.toggle_capture_package, "field 'mSwitchCapturePackage'", SwitchButton.class);
    target.mSwitchLogControl = Utils.findRequiredViewAsType(source, R.id.toggle_log_control, "field 'mSwitchLogControl'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchDelDevice = null;
    target.mSwitchCapturePackage = null;
    target.mSwitchLogControl = null;
  }
}
