/*
 * Binds ChangePswDialogFragment's view fields to views found by id under the inflated root, and
 * routes clicks on the close and next views to its onViewClicked. The two clickable views are kept
 * in this object so unbind can detach their listeners after the target's fields are cleared.
 * unbind may run once; a second call throws.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class ChangePswDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public ChangePswDialogFragment target;

  public View viewIvClose;

  public View viewTvNext;

  @UiThread
  public ChangePswDialogFragment_ViewBinding(final ChangePswDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_psw_dlg_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_psw_dlg_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener collapses rapid repeat taps so that onViewClicked fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_psw_dlg_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_psw_dlg_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_psw_dlg_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_psw_dlg_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_psw_dlg_confirm_password, "field 'etConfirmPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePswDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etPassword = null;
    target.tvNext = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    // The saved view references are used here because the target's fields were set to null above.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
