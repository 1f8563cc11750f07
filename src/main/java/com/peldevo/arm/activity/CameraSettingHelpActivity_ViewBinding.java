/*
 * Binds the five views of CameraSettingHelpActivity from a source view into its public fields, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, and puts the quoted field name in its message.
 */
package com.peldevo.arm.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;

public class CameraSettingHelpActivity_ViewBinding implements Unbinder {
  public CameraSettingHelpActivity target;

  @UiThread
  public CameraSettingHelpActivity_ViewBinding(CameraSettingHelpActivity target, View source) {
    this.target = target;

    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound_title, "field 'tvSound'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert_title, "field 'tvAlert'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotification'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'tvPlan'", TextView.class);
    target.customTitlebar = Utils.findRequiredViewAsType(source, R.id.custom_titlebar, "field 'customTitlebar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once. The target is nulled first, so a second call hits the null check and
    // throws IllegalStateException.
    CameraSettingHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSound = null;
    target.tvAlert = null;
    target.tvNotification = null;
    target.tvPlan = null;
    target.customTitlebar = null;
  }
}
