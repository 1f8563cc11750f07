/*
 * Binds SubUserUpdateWebFragment's two annotated fields, the web container and the title bar, from
 * the inflated view on construction, and clears them in unbind. Each lookup throws if its view is
 * missing or of another type. unbind throws if called a second time, because it nulls target
 * first.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.google.android.material.R;

public class SubUserUpdateWebFragment_ViewBinding implements Unbinder {
  public SubUserUpdateWebFragment target;

  @UiThread
  public SubUserUpdateWebFragment_ViewBinding(SubUserUpdateWebFragment target, View source) {
    this.target = target;

    // R.id.container comes from the material library's R class, matching the @BindView annotation
    // on the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.customTitlebar = Utils.findRequiredViewAsType(source, 2131297097, "field 'customTitlebar'", CustomTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubUserUpdateWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.customTitlebar = null;
  }
}
