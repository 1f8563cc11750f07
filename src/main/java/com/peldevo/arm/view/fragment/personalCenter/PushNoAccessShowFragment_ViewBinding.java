/*
 * Attaches the required help text view from the inflated layout to the fragment's tvHelp field,
 * and detaches it on unbind; findRequiredViewAsType fails at bind time if the view is missing or
 * is not a TextView.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PushNoAccessShowFragment_ViewBinding implements Unbinder {
  public PushNoAccessShowFragment target;

  @UiThread
  public PushNoAccessShowFragment_ViewBinding(PushNoAccessShowFragment target, View source) {
    this.target = target;

    target.tvHelp = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushNoAccessShowFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelp = null;
  }
}
