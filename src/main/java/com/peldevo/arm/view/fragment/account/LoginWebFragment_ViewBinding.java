/*
 * Binds `LoginWebFragment`'s annotated view fields to views found in a source view, and nulls them
 * again on unbind. A field stays null only between `unbind` and a new binding, which the
 * fragment's null checks allow for.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.R;

public class LoginWebFragment_ViewBinding implements Unbinder {
  private LoginWebFragment target;

  @UiThread
  public LoginWebFragment_ViewBinding(LoginWebFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Button.class);
    target.mCustomTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mCustomTitlebar'", CustomTitlebar.class);
    target.rlToast = Utils.findRequiredViewAsType(source, R.id.rlToast, "field 'rlToast'", RelativeLayout.class);
    target.webLoginRl = Utils.findRequiredViewAsType(source, R.id.web_login_rl, "field 'webLoginRl'", RelativeLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.rightInfoTv = Utils.findRequiredViewAsType(source, R.id.rightInfoTv, "field 'rightInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWebFragment target = this.target;
    // A second `unbind` throws, because the first call clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.fab = null;
    target.mCustomTitlebar = null;
    target.rlToast = null;
    target.webLoginRl = null;
    target.loginTv = null;
    target.registerTv = null;
    target.rightInfoTv = null;
  }
}
