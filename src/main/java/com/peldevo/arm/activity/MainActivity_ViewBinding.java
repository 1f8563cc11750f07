/*
 * Binds four views from a source view into fields of a MainActivity, and later clears them. The
 * constructor looks up each view by id and type. unbind nulls those fields and the stored target,
 * so calling unbind a second time throws instead of clearing again.
 */
package com.peldevo.arm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peldevo.arm.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivDeviceUpdatePoint = Utils.findRequiredViewAsType(source, R.id.iv_device_update_point, "field 'ivDeviceUpdatePoint'", ImageView.class);
    target.ivPushNoAccessPoint = Utils.findRequiredViewAsType(source, R.id.iv_push_no_access_point, "field 'ivPushNoAccessPoint'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.ivDeviceUpdatePoint = null;
    target.ivPushNoAccessPoint = null;
    target.drawer = null;
  }
}
