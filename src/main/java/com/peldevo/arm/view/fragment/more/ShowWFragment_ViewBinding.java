/*
 * Binds ShowWFragment's ivPic to a view found by id inside a source view, and clears that field
 * again on unbind.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowWFragment_ViewBinding implements Unbinder {
  public ShowWFragment target;

  @UiThread
  public ShowWFragment_ViewBinding(ShowWFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.ivPic = Utils.findRequiredViewAsType(source, 2131296861, "field 'ivPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWFragment target = this.target;
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
