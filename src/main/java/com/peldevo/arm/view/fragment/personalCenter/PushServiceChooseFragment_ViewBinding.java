/*
 * Assigns the title bar and the RecyclerView of PushServiceChooseFragment from its layout, failing
 * if either view is missing or has the wrong type, and clears both on unbind.
 * PushServiceChooseFragment.initParams uses both fields, so binding has to happen before it runs.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;

public class PushServiceChooseFragment_ViewBinding implements Unbinder {
  public PushServiceChooseFragment target;

  @UiThread
  public PushServiceChooseFragment_ViewBinding(PushServiceChooseFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.title_bar, "field 'titleBar'", CustomTitlebar.class);
    target.rvPushItem = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.rv_push_item, "field 'rvPushItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushServiceChooseFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvPushItem = null;
  }
}
