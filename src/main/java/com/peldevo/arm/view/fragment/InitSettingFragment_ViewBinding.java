/*
 * Binds InitSettingFragment's four view fields by id and type when the layout is created, and
 * clears them in unbind; a missing or mistyped view makes the constructor fail.
 */
package com.peldevo.arm.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InitSettingFragment_ViewBinding implements Unbinder {
  public InitSettingFragment target;

  @UiThread
  public InitSettingFragment_ViewBinding(InitSettingFragment target, View source) {
    this.target = target;

    target.initDeviceLayout = Utils.findRequiredViewAsType(source, 2131296776, "field 'initDeviceLayout'", RelativeLayout.class);
    target.syncTimezoneLayout = Utils.findRequiredViewAsType(source, 2131297481, "field 'syncTimezoneLayout'", RelativeLayout.class);
    target.pdDeviceLoading = Utils.findRequiredViewAsType(source, 2131297146, "field 'pdDeviceLoading'", ProgressBar.class);
    // This field's id comes from butterknife.R rather than a numeric literal, matching the
    // fragment's BindView.
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitSettingFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.initDeviceLayout = null;
    target.syncTimezoneLayout = null;
    target.pdDeviceLoading = null;
    target.rightIcon = null;
  }
}
