/*
 * Connects DeviceMsgFragment's seven @BindView fields to views found under the inflated root. The
 * constructor looks up each id in source, and ButterKnife's findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind clears the fields again.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class DeviceMsgFragment_ViewBinding implements Unbinder {
  public DeviceMsgFragment target;

  @UiThread
  public DeviceMsgFragment_ViewBinding(DeviceMsgFragment target, View source) {
    // The target is kept so that unbind can find and clear the same fragment's fields.
    this.target = target;

    target.toNextLayout = Utils.findRequiredViewAsType(source, R.id.to_next_layout, "field 'toNextLayout'", RelativeLayout.class);
    target.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.deviceSnTv, "field 'deviceSnTv'", TextView.class);
    target.deivcePicType = Utils.findRequiredViewAsType(source, R.id.deivcePicType, "field 'deivcePicType'", ImageView.class);
    target.toNext = Utils.findRequiredViewAsType(source, R.id.to_next, "field 'toNext'", TextView.class);
    target.defencesNameTv = Utils.findRequiredViewAsType(source, R.id.defencesNameTv, "field 'defencesNameTv'", TextView.class);
    target.defencesAddressTv = Utils.findRequiredViewAsType(source, R.id.defencesAddressTv, "field 'defencesAddressTv'", TextView.class);
    target.knowMoreTv = Utils.findRequiredViewAsType(source, R.id.knowMoreTv, "field 'knowMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMsgFragment target = this.target;
    // A second unbind fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null after unbinding, so the fragment must not touch these
    // views again.
    target.toNextLayout = null;
    target.deviceSnTv = null;
    target.deivcePicType = null;
    target.toNext = null;
    target.defencesNameTv = null;
    target.defencesAddressTv = null;
    target.knowMoreTv = null;
  }
}
