/*
 * Looks up each view the password-reset fragment needs by id and stores it in that fragment's
 * fields. Four clickable views are routed to its onViewClicked through debouncing listeners. The
 * constructor does all of this at bind time, and unbind reverses it by nulling the fields and
 * detaching the listeners so no view still refers to the fragment.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.utils.ClearEditText;
import com.peldevo.arm.utils.VerifyCodeView;
import com.peldevo.arm.view.assembly.CustomTitlebar;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ForgetPasswordFragment target;

  /**
   * These four views keep click listeners that capture the fragment, so they are held here for
   * unbind to detach.
   */
  public View viewSendCodeAgain;
  public View viewGoBack;
  public View viewNext;
  public View viewConfirmPwd;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts it, throwing if the view is
    // absent or of another type, so the layout must contain every id bound here.
    target.goBackTv = Utils.findRequiredViewAsType(source, 2131296714, "field 'goBackTv'", CustomTitlebar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, 2131296311, "field 'accountEt'", ClearEditText.class);
    target.stepOneLayout = Utils.findRequiredViewAsType(source, 2131297443, "field 'stepOneLayout'", RelativeLayout.class);
    target.codeTimesTv = Utils.findRequiredViewAsType(source, 2131296506, "field 'codeTimesTv'", TextView.class);
    target.countDownBtn = Utils.findRequiredViewAsType(source, 2131296530, "field 'countDownBtn'", LinearLayout.class);
    // A view that is both a field and a click target is found once and then cast, so one reference
    // serves both roles.
    view = Utils.findRequiredView(source, 2131297361, "field 'sendCodeAgainBtn' and method 'onViewClicked'");
    target.sendCodeAgainBtn = Utils.castView(view, 2131297361, "field 'sendCodeAgainBtn'", Button.class);
    viewSendCodeAgain = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, then passes the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stepTwoLayout = Utils.findRequiredViewAsType(source, 2131297445, "field 'stepTwoLayout'", RelativeLayout.class);
    target.newPwd = Utils.findRequiredViewAsType(source, 2131297105, "field 'newPwd'", ClearEditText.class);
    target.newPwdAgain = Utils.findRequiredViewAsType(source, 2131297106, "field 'newPwdAgain'", ClearEditText.class);
    target.stepThreeLayout = Utils.findRequiredViewAsType(source, 2131297444, "field 'stepThreeLayout'", RelativeLayout.class);
    target.stepFourLayout = Utils.findRequiredViewAsType(source, 2131297442, "field 'stepFourLayout'", RelativeLayout.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, 2131297777, "field 'verifyCodeView'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, 2131296713, "field 'goBackBtn' and method 'onViewClicked'");
    target.goBackBtn = Utils.castView(view, 2131296713, "field 'goBackBtn'", Button.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.millisTimeTv = Utils.findRequiredViewAsType(source, 2131297056, "field 'millisTimeTv'", TextView.class);
    target.textShow = Utils.findRequiredViewAsType(source, 2131297517, "field 'textShow'", TextView.class);
    target.textShowSecond = Utils.findRequiredViewAsType(source, 2131297518, "field 'textShowSecond'", TextView.class);
    target.rlToast = Utils.findRequiredViewAsType(source, 2131297281, "field 'rlToast'", RelativeLayout.class);
    target.ivOk = Utils.findRequiredViewAsType(source, 2131296859, "field 'ivOk'", ImageView.class);
    // The next and confirm views are click targets only and have no field in the fragment.
    view = Utils.findRequiredView(source, 2131297110, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297453, "method 'onViewClicked'");
    viewConfirmPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBackTv = null;
    target.accountEt = null;
    target.stepOneLayout = null;
    target.codeTimesTv = null;
    target.countDownBtn = null;
    target.sendCodeAgainBtn = null;
    target.stepTwoLayout = null;
    target.newPwd = null;
    target.newPwdAgain = null;
    target.stepThreeLayout = null;
    target.stepFourLayout = null;
    target.verifyCodeView = null;
    target.goBackBtn = null;
    target.millisTimeTv = null;
    target.textShow = null;
    target.textShowSecond = null;
    target.rlToast = null;
    target.ivOk = null;

    // Removing the listeners drops their hold on the fragment, which they captured from the
    // constructor's target parameter.
    viewSendCodeAgain.setOnClickListener(null);
    viewSendCodeAgain = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewConfirmPwd.setOnClickListener(null);
    viewConfirmPwd = null;
  }
}
