/*
 * Binds the title bar of PushSettingFragment, which initViews needs for its back-arrow listener,
 * and clears it again on unbind. Binding fails if the layout has no CustomTitlebar with that id.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;

public class PushSettingFragment_ViewBinding implements Unbinder {
  public PushSettingFragment target;

  @UiThread
  public PushSettingFragment_ViewBinding(PushSettingFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.title_bar, "field 'titlebar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingFragment target = this.target;
    // A repeated unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
