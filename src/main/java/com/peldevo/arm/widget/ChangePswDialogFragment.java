/*
 * Bottom-anchored dialog for changing the account password, with current, new and confirm fields.
 * A shared text watcher enables the next button only while all three hold at least six non-space
 * characters. On a tap, the inputs are validated in order, and the first failure shows a toast and
 * stops. Input that passes is sent as a map through the session's action requester, while the
 * dialog shows the host's loading dialog and dismisses; no result is handled here. Views are bound
 * by ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.foundation.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.PasswordInputFilter;
import unnamed.SessionManager;
import unnamed.TextValidator;

public class ChangePswDialogFragment extends DialogFragment {

  @BindView(R.id.iv_psw_dlg_close) public ImageView ivClose;
  @BindView(R.id.et_psw_dlg_password) public EditText etPassword;
  @BindView(R.id.tv_psw_dlg_next) public TextView tvNext;
  @BindView(R.id.et_psw_dlg_new_password) public EditText etNewPassword;
  @BindView(R.id.et_psw_dlg_confirm_password) public EditText etConfirmPassword;

  public Unbinder binding;

  public final boolean isLengthValid(EditText password) {
    return getTrimmedText(password)
        .length() >= 6;
  }

  /**
   * Removes every space, not only leading and trailing ones, so "ab cd" yields "abcd".
   */
  public final String getTrimmedText(EditText password) {
    return password.getText()
        .toString()
        .replaceAll(" ", "");
  }

  public final int getTrimmedLength(EditText password) {
    return password.getText()
        .toString()
        .replaceAll(" ", "")
        .length();
  }

  /**
   * One watcher serves all three fields, so an edit to any of them rechecks all three.
   */
  public TextWatcher passwordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String text = s.toString().replaceAll(" ", "");
      // text is only the field just edited; the three isLengthValid checks are what require each
      // field to reach six characters.
      if (text.length()>0 && isLengthValid(etPassword) && isLengthValid(etNewPassword) && isLengthValid(etConfirmPassword)) {
        tvNext.setBackgroundResource(R.drawable.shape_btn_complete);
        tvNext.setClickable(true);
      } else {
        tvNext.setBackgroundResource(R.drawable.shape_btn_disable);
        tvNext.setClickable(false);
      }
    }
  };

  /**
   * The host activity must be a BaseActivity, or the cast throws ClassCastException.
   */
  public final void showMessage(String msg) {
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).showToast(false, msg);
    }
  }

  /**
   * Without an attached activity the request is still sent, but no loading dialog appears and the
   * dialog stays open.
   */
  public void submitPassword(Map<String, String> data) {
    data.put("tag", "update_password_action");
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).showLoadingDialog();
      dismiss();
    }
    SessionManager.getInstance().getActionRequester().updateUserPassword(data);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_full);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_change_passwod_dialog, null);
    binding = ButterKnife.bind(this, inflate);
    return inflate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    // Anchors the window to the bottom edge at full width and content height, with no decor
    // padding.
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getDialog().getWindow().setLayout(-1, -2);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    etPassword.addTextChangedListener(passwordWatcher);
    etNewPassword.addTextChangedListener(passwordWatcher);
    etConfirmPassword.addTextChangedListener(passwordWatcher);

    PasswordInputFilter passwordInputFilter = new PasswordInputFilter();
    etPassword.setFilters(new InputFilter[] { passwordInputFilter });
    // Only the new and confirm fields are capped at 16 characters; the current password is not.
    etNewPassword.setFilters(new InputFilter[] { passwordInputFilter, new InputFilter.LengthFilter(16) });
    etConfirmPassword.setFilters(new InputFilter[] { passwordInputFilter, new InputFilter.LengthFilter(16) });

    // ButterKnife's click binding in onCreateView makes the button clickable, so this reset keeps
    // it disabled until the watcher enables it.
    tvNext.setClickable(false);
  }

  @OnClick({ R.id.iv_psw_dlg_close, R.id.tv_psw_dlg_next }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_psw_dlg_close:
        dismiss();
        break;
      case R.id.tv_psw_dlg_next:
        // Checks run in this order: mismatch, length, format, reuse of the old password, then
        // network. Each failure shows a toast and returns without sending.
        if (getTrimmedLength(etNewPassword) != getTrimmedLength(etConfirmPassword)
            || !getTrimmedText(etNewPassword).equals(getTrimmedText(etConfirmPassword))) {
          showMessage(getString(R.string.tip_retry_new_password));
          return;
        }
        // Accepted lengths after removing spaces are 6 to 17 inclusive.
        if (getTrimmedLength(etConfirmPassword) < 6 || getTrimmedLength(etConfirmPassword) > 17) {
          showMessage(getString(R.string.tip_password));
          return;
        }
        if (!TextValidator.isValidPassword(getTrimmedText(etConfirmPassword))){
          showMessage(getString(R.string.tip_password));
          return;
        }
        // Entering the current password as the new one is rejected.
        if (getTrimmedText(etPassword).equals(getTrimmedText(etConfirmPassword))){
          showMessage(getString(R.string.tip_new_password));
          return;
        }
        if (!CommonUtils.isNetworkAvailable(getContext())) {
          showMessage(getString(R.string.tip_network_failed));
          return;
        }
        Map<String, String> data = new HashMap<>();
        // Both values are sent with spaces removed.
        data.put("oldPwd", getTrimmedText(etPassword));
        data.put("newPwd", getTrimmedText(etConfirmPassword));
        submitPassword(data);
        break;
    }
  }
}
