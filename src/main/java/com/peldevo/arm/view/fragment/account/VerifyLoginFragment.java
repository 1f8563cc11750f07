/*
 * Runs a login step that is confirmed by a verification code. The screen asks the server for a
 * code, lets the user type it, then sends the account, password and code. Server replies come back
 * as events, and each event's action tag picks a branch in handleEventSuccess or
 * handleEventFailure. The code-request tag drives the resend button and its countdown. The login
 * tag drives the retry count. A final login-info request opens MainActivity. The countdown timer
 * and a Handler created on demand are the shared state, and onDestroyView stops both. The account
 * and password must be in the arguments before onCreate reads them.
 */
package com.peldevo.arm.view.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.VerifyCodeRecView;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.LoginTrustCodeResBean;
import com.peldevo.getway.entity.TrustCodeResDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.DialogBuilder;
import unnamed.KeyboardUtils;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class VerifyLoginFragment extends BaseEventFragment {

    /**
     * These views are filled in by VerifyLoginFragment_ViewBinding and set back to null by its
     * unbind, which is why later callbacks check verifyCodeView for null before using it.
     */
    @BindView(2131297538)
    public CustomTitlebar titleBar;
    @BindView(2131297777)
    public VerifyCodeRecView verifyCodeView;
    @BindView(2131297717)
    public TextView tvSendMessage;
    @BindView(2131297716)
    public TextView tvSendCode;
    @BindView(2131297683)
    public TextView tvNotAcceptCode;
    /**
     * Read from the arguments in onCreate. The account is masked for the prompt text, and both
     * values are sent again with every login attempt.
     */
    public String account;
    public String password;
    /**
     * Holds the resend countdown that is running, so that cancelCountDown can stop it. It is null
     * when no countdown runs.
     */
    public CountDownTimer countDownTimer;
    /**
     * Stays null until a failed login reports zero remaining tries. finishAfterDelay posts on it
     * only in that same case.
     */
    public Handler handler = null;

    /**
     * The Bundle should carry the "account" and "psw" strings that onCreate reads. A missing key
     * leaves the matching field null.
     */
    public static VerifyLoginFragment newInstance(Bundle args) {
        VerifyLoginFragment fragment = new VerifyLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return 2131493128;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getString("account");
        password = getArguments().getString("psw");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer keeps onTick and onFinish from touching views after they are gone.
        // Removing callbacks drops a pending delayed finish.
        cancelCountDown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void initViews() {
        // The resend button stays disabled until the code-request reply enables it again, either
        // through the end of the countdown or through resetSendCodeButton.
        tvSendCode.setEnabled(false);
        requestOauthTrustCode();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initParams() {
        // If masking throws, for example on a null account, the stack trace is printed and setup
        // goes on to attach the code input listener.
        try {
            titleBar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            // The masked account is wrapped in an orange font tag and inserted into the format
            // string, and Html.fromHtml renders the colour.
            String str = maskAccount(account);
            tvSendMessage.setText(Html.fromHtml(String.format(getString(2131755947), "<font color='#FF9100'>" + str + "</font>")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onComplete fires once the code view reports full input. Loading stays visible until
        // hideActivityLoading runs in the failure handler or after login info succeeds.
        verifyCodeView.setInputCompleteListener(new VerifyCodeRecView.OnInputCompleteListener() {
            @Override
            public void onComplete() {
                showActivityLoading();
                String txtCode = verifyCodeView.getEditContent();
                submitLoginRequest("request_via_trust_code_login_action", txtCode);
            }

            @Override
            public void onIncomplete() {
            }
        });
        // Focus and the soft keyboard are requested after a delay rather than at once (see
        // requestFocusDelayed).
        requestFocusDelayed(verifyCodeView.getEditText());
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        switch (eventFailure.getAction()) {
            case "get_oauth_trust_code_action":
                showMessage(false, eventFailure.getErrorMsg());
                // A failed code request enables the button again and cancels any countdown, so the
                // user can retry at once.
                resetSendCodeButton();
                break;
            case "request_via_trust_code_login_action":
                hideActivityLoading();
                // Without attached data, a login failure only hides the loading indicator.
                if (eventFailure.getData() != null) {
                    TrustCodeResDataBean res = (TrustCodeResDataBean) eventFailure.getData();
                    // The server sends the remaining count as a string. A non-numeric value makes
                    // parseInt throw here.
                    int remainTrust = Integer.parseInt(res.getRemainingTrust());
                    // The Handler must exist before finishAfterDelay posts on it, so it is created
                    // here. Input is locked because no tries are left.
                    if (remainTrust == 0) {
                        handler = new Handler();
                        if (verifyCodeView != null) {
                            verifyCodeView.setEnableInputView(false);
                        }
                    }
                    switch (eventFailure.getCode()) {
                        case 74136:
                            // Codes 74136 and 74140 show different messages with the remaining
                            // count highlighted. Both clear the typed code and close the screen
                            // only when the count is zero.
                            ToastUtils.showCustomToast(String.format(getString(2131755944), "<font color='#FF9100'>" + remainTrust + "</font>"), 2131558834);
                            resetCodeInput();
                            finishAfterDelay(remainTrust);
                            break;
                        case 74140:
                            ToastUtils.showCustomToast(String.format(getString(2131755941), "<font color='#FF9100'>" + remainTrust + "</font>"), 2131558834);
                            resetCodeInput();
                            finishAfterDelay(remainTrust);
                            break;
                        default:
                            // Any other code shows the server's error message through showMessage
                            // with true, while the input stays as typed.
                            showMessage(true, eventFailure.getErrorMsg());
                            break;
                    }
                }
                break;
            case "login_via_trust_code_path_logininitinfo_action":
                hideActivityLoading();
                // If the follow-up login-info request fails, the user stays on this screen with
                // the error shown.
                showMessage(false, eventFailure.getErrorMsg());
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        switch (eventSuccess.getAction()) {
            case "get_oauth_trust_code_action":
                hideActivityLoading();
                LoginTrustCodeResBean loginTrustCodeResBean = (LoginTrustCodeResBean) eventSuccess.getData();
                TrustCodeResDataBean trustCodeResDataBean = loginTrustCodeResBean.getData();
                // Reply codes not listed here do nothing, so the resend button stays disabled.
                switch (loginTrustCodeResBean.getErrorCode()) {
                    case 0:
                        // A fresh code starts the full 60-second (60000 ms) countdown.
                        startCountDown(60000L);
                        break;
                    case 74137:
                        // For code 74137 the server supplies the seconds left. For example "45"
                        // gives 45 * 1000 = 45000 ms on the countdown.
                        startCountDown(Integer.parseInt(trustCodeResDataBean.getRemainingSeconds()) * 1000);
                        break;
                    case 74138:
                        // For code 74138 a message is shown and the button is enabled again with
                        // no countdown.
                        ToastUtils.showToast(getString(2131755948));
                        resetSendCodeButton();
                        break;
                    case 74134:
                        finishActivity();
                        break;
                }
                break;
            case "request_via_trust_code_login_action":
                // A successful login starts a second request under its own tag. Loading stays on
                // until that reply arrives.
                SessionManager.getInstance().requestLoginInitInfo("login_via_trust_code_path_logininitinfo_action");
                break;
            case "login_via_trust_code_path_logininitinfo_action":
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                // LoginActivity is finished from the activity stack as well as this activity, so
                // Back does not return to either login screen.
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                finishActivity();
                hideActivityLoading();
                break;
        }
    }

    /**
     * The tag value is the same string that the event handlers switch on. All four fields go in
     * one map to loginViaTrustCode.
     */
    public final void submitLoginRequest(String tag, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("login_name", account);
        params.put("password", password);
        params.put("login_verification_code", code);
        SessionManager.getInstance().getActionRequester().loginViaTrustCode(params);
    }

    /**
     * The null check covers replies that arrive after unbind has cleared the views.
     */
    public final void resetCodeInput() {
        if (verifyCodeView != null) {
            verifyCodeView.clearInput();
        }
    }

    /**
     * Each call builds and starts a new one-second-tick timer and keeps it in countDownTimer for
     * cancelCountDown.
     */
    public final void startCountDown(long delay) {
        countDownTimer = new CountDownTimer(delay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive while the activity is finishing, so text is set only while it
                // is still live.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Integer division drops the fraction, so 59999 ms left shows as 59s.
                    tvSendCode.setText(String.format(getString(2131755946) + "(%ds)", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // When the timer ends, the button is enabled and its label reset without the
                    // seconds suffix.
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText(getString(2131755946));
                }
            }
        };
        countDownTimer.start();
    }

    public final void resetSendCodeButton() {
        tvSendCode.setText(getString(2131755946));
        tvSendCode.setEnabled(true);
        // Cancelling keeps a running timer's later onFinish or onTick from overwriting this reset.
        cancelCountDown();
    }

    /**
     * Nothing happens while tries remain. At zero, the activity closes 3000 ms after the message
     * shows.
     */
    public final void finishAfterDelay(int remainingTrust) {
        if (remainingTrust == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            }, 3000);
        }
    }

    //隐藏手机邮箱
    public final String maskAccount(String phone) {
        String oldStr;
        if (phone.contains("@")) {
            String phoneNumber = phone.split("@")[0];
            if (phoneNumber.length() > 2) {
                oldStr = phone.split("@")[0];
                // split("") can yield a leading empty element on some Java versions. Filtering out
                // empty elements leaves exactly one character per list entry.
                String[] oldStrs = oldStr.split("");
                List<String> newStrs = new ArrayList<>();
                for (String s : oldStrs) {
                    if (!TextUtils.isEmpty(s)) {
                        newStrs.add(s);
                    }
                }
                int length = oldStr.length();
                // Starting at length/2 rounds the kept part down. A local part of 5 characters
                // keeps 2 and stars 3.
                for (int i = length / 2; i < length; i++) {
                    newStrs.remove(i);
                    newStrs.add(i, "*");
                }
                StringBuilder builder = new StringBuilder();
                for (String s : newStrs) {
                    builder.append(s);
                }
                phone = builder.toString() + "@" + phone.split("@")[1];
            }
        } else {
            oldStr = phone;
            String[] oldStrs = oldStr.split("");
            List<String> newStrs = new ArrayList<>();
            for (String s : oldStrs) {
                if (!TextUtils.isEmpty(s)) {
                    newStrs.add(s);
                }
            }
            // For n = 11, len = 3 and end = 7, so indices 3 to 6 are replaced.
            int len = ((oldStr.length() - 4) / 2);
            int end = len + 4;
            for (int i = len; i < end; i++) {
                newStrs.remove(i);
                newStrs.add(i, "*");
            }
            StringBuilder builder = new StringBuilder();
            for (String s : newStrs) {
                builder.append(s);
            }
            phone = builder.toString();
        }
        return phone;
    }

    /**
     * 获取信道认证码
     */
    public final void requestOauthTrustCode() {
        // The reply comes back as the "get_oauth_trust_code_action" event that handleEventSuccess
        // and handleEventFailure handle.
        Map<String, String> params = new HashMap<>();
        params.put("tag", "get_oauth_trust_code_action");
        SessionManager.getInstance().getActionRequester().getOauthTrustCode(params);
    }

    /**
     * Nulling the field after cancel lets repeated calls, and calls when no timer was ever
     * started, do nothing.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 聚焦延时
     *
     * @param editText
     */
    public final void requestFocusDelayed(final EditText editText) {
        // The 1000 ms delay runs on the EditText's own queue. The activity check skips the
        // keyboard if the fragment has since been detached.
        if (editText != null) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        editText.requestFocus();
                        KeyboardUtils.showKeyboard(getActivity(), editText);
                    }
                }
            }, 1000);
        }
    }


    /**
     * The send-code view and the not-received-code view share this click handler, told apart by
     * view id.
     */
    @OnClick({2131297716, 2131297683})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case 2131297716:
                // Disabling before the request stops repeat taps until the reply enables the
                // button again.
                tvSendCode.setEnabled(false);
                requestOauthTrustCode();
                break;
            case 2131297683://显示客服电话对话框
                showHelpDialog();
                break;
        }
    }


    //显示客服电话弹窗
    public final void showHelpDialog() {
        // The dialog's left button only dismisses it. The right button dials the service number
        // from getServicePhone and then dismisses.
        final String serviceConsultName = getString(2131755939);
        final String phone = getServicePhone();
        final DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setTitle(serviceConsultName);
        dialog.setSize(30, 30);
        dialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getString(2131755940), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startSystemCall(getContext(), false, phone);
                dialog.dismiss();
            }
        });
        // The dialog cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

}
