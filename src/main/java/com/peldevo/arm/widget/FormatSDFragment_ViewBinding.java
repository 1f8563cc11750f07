/*
 * Assigns the three TextViews of FormatSDFragment from a source view and clears them again in
 * unbind; no click handling is set up.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrivio.logcontrolpanel.R;

public class FormatSDFragment_ViewBinding implements Unbinder {
  public FormatSDFragment target;

  @UiThread
  public FormatSDFragment_ViewBinding(FormatSDFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not a TextView.
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormatSDFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFormat = null;
    target.tvNotice = null;
    target.tvNext = null;
  }
}
