/*
 * Walks a user through a four-step password reset on one screen, with showStepLayout showing one
 * step layout at a time. In step one, the next click checks the typed email and requests a code;
 * on success, step two appears and a 121-second timer later swaps the countdown view for a resend
 * button. Filling every box of the code view sends a verification request, and its success shows
 * step three, where two matching new passwords are sent with the stored email and code. That
 * success shows step four, plays an animation and, three seconds later, logs out and finishes the
 * activity. Replies are matched to requests by three action strings, and the email and verifyCode
 * fields carry state from step to step.
 */
package com.peldevo.arm.view.fragment.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.utils.ClearEditText;
import com.peldevo.arm.utils.VerifyCodeView;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.just.agentweb.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.TextValidator;
import unnamed.TipView;

public class ForgetPasswordFragment extends BaseEventFragment {

    @BindView(2131296714)
    public CustomTitlebar goBackTv;


    @BindView(2131296311)
    public ClearEditText accountEt;
    @BindView(2131297443)
    public RelativeLayout stepOneLayout;

    @BindView(2131296506)
    public TextView codeTimesTv;

    @BindView(2131296530)
    public LinearLayout countDownBtn;
    @BindView(2131297361)
    public Button sendCodeAgainBtn;


    @BindView(2131297445)
    public RelativeLayout stepTwoLayout;

    @BindView(2131297105)
    public ClearEditText newPwd;
    @BindView(2131297106)
    public ClearEditText newPwdAgain;

    @BindView(2131297444)
    public RelativeLayout stepThreeLayout;

    @BindView(2131297442)
    public RelativeLayout stepFourLayout;
    @BindView(2131297056)
    public TextView millisTimeTv;
    @BindView(2131297517)
    public TextView textShow;
    @BindView(2131297518)
    public TextView textShowSecond;
    @BindView(2131297281)
    public RelativeLayout rlToast;
    @BindView(2131296859)
    public ImageView ivOk;
    @BindView(2131296713)
    public Button goBackBtn;
    public Unbinder unbinder3;
    @BindView(2131297777)
    public com.peldevo.arm.utils.VerifyCodeView verifyCodeView;

    /**
     * Holds the code from the last completed entry in verifyCodeView and is sent again with the
     * new password in step three, so it stays empty until a full code has been typed.
     */
    public String verifyCode = "";
    /**
     * Starts as the "email" argument and is replaced by the trimmed text of accountEt on each next
     * click; the resend, verify and modify requests all send it as loginName.
     */
    public String email;

    @Override
    public int getLayoutId() {
        return 2131493069;
    }

    /**
     * 验证码发送延迟的倒数计时
     */
    public CountDownTimer countDownTimer;
    /**
     * 变更密码成功的倒数计时
     */
    public CountDownTimer modifyPwdTimer;
    /**
     * Set in initParams and used only to store the login tip flag when the success countdown ends.
     */
    public SharedPreferencesManager sharedPreferencesManager2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base class supplies the view; binding must follow so the @BindView fields and the
        // @OnClick handler point at this view's children.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish, so neither timer touches the views or
        // finishes the activity after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (modifyPwdTimer != null) {
            modifyPwdTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and removes the click listeners; a second call throws
        // IllegalStateException from the binding class.
        unbinder3.unbind();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initParams() {
        sharedPreferencesManager2 = SharedPreferencesManager.getInstance(getContext());
        // Requires an arguments bundle, since getArguments() returns null without one and this
        // line would throw; the cursor is then placed after the prefilled address.
        email = getArguments().getString("email");
        accountEt.setText(email);
        accountEt.setSelection(accountEt.getText().length());
        // A click anywhere on the title bar asks for confirmation through showExitDialog instead
        // of leaving at once.
        goBackTv.setOnClickListener(v -> {
            backClick();
        });
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onIncomplete() {

            }

            @Override
            public void onComplete() {
                // Runs once every box of the code view is filled; the code is kept in verifyCode
                // so the step-three request can send it again.
                verifyCode = verifyCodeView.getEditContent();
                //请求校验验证码接口
                Map<String, String> params = new HashMap<>();
                params.put("loginName", email);
                params.put("verifyCode", verifyCode);

                // Every request here is preceded by showActivityLoading(). The success and failure
                // handlers call hideActivityLoading() when the reply arrives.
                showActivityLoading();
                SessionManager.getInstance().getActionRequester().verifyCode(params, VERIFICATION_CODE_ACTION);
            }
        });
    }

    public final void backClick() {
        showExitDialog();
    }


    /**
     * Action tags are passed with each request and compared with equals in both handlers, so this
     * string alone routes each reply to the step that sent it.
     */
    private static final String GET_SEND_EMAIL_ACIION = "get_send_email_aciton";
    private static final String VERIFICATION_CODE_ACTION = "verification_code_aciton";
    private static final String MODIFY_PWD_ACIION = "modify_pwd_aciton";


    @Override
    public void handleEventFailure(EventFailure failure) {
        // Loading is hidden for every failure, including actions this screen did not send.
        hideActivityLoading();
        // Only failures of this screen's three requests show a message, and the failure code picks
        // which one. Some codes share a text: 74011 shows the same string as 2003, and 74106 the
        // same as 2006. Any code not listed gets the last, default string.
        if (failure.getAction().equals(GET_SEND_EMAIL_ACIION) || failure.getAction().equals(VERIFICATION_CODE_ACTION) || failure.getAction().equals(MODIFY_PWD_ACIION)) {
            hideActivityLoading();
            if (failure.getCode() == 2000) {
                showTip(false, rlToast, getStringRes(2131755110));
            } else if (failure.getCode() == 2002) {
                showTip(false, rlToast, getStringRes(2131755306));
            } else if (failure.getCode() == 2003 || failure.getCode() == 74011) {
                showTip(false, rlToast, getStringRes(2131755307));
            } else if (failure.getCode() == 2005) {
                showTip(false, rlToast, getStringRes(2131755770));
            } else if (failure.getCode() == 2006 || failure.getCode() == 74106) {
                showTip(false, rlToast, getStringRes(2131755170));
            } else if (failure.getCode() == 2008) {
                showTip(false, rlToast, getStringRes(2131755175));
            } else {
                showTip(false, rlToast, getStringRes(2131755780));
            }
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess success) {
        // Actions other than these three fall through the switch with no effect.
        switch (success.getAction()) {
            //发送验证码成功
            case GET_SEND_EMAIL_ACIION:
                // Shows the countdown view and hides the resend button until the timer's onFinish
                // reverses them.
                setCountDownButtons(View.VISIBLE, View.GONE);
                hideActivityLoading();
                showStepLayout(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                //120秒倒计时
                countDownTimer = new CountDownTimer((120 + 1) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        setCountDownButtons(View.GONE, View.VISIBLE);
                    }
                };
                countDownTimer.start();
                showTip(false, rlToast, getStringRes(2131755171));
                break;

            case VERIFICATION_CODE_ACTION:
                //校验验证码成功
                if (countDownTimer != null) {
                    // The code was accepted, so the resend countdown is no longer needed;
                    // cancelling keeps its onFinish from changing the step-two buttons later.
                    countDownTimer.cancel();
                }
                // Clears any error tip left from a wrong code before step three appears.
                dismissToast(rlToast);
                showStepLayout(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                hideActivityLoading();
                break;
            //modify pwd success;
            case MODIFY_PWD_ACIION:
                dismissToast(rlToast);
                hideActivityLoading();
                showStepLayout(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                playSuccessAnimation();
                //3秒倒计时
                modifyPwdTimer = new CountDownTimer((3) * 1000, 1000) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onTick(long millisUntilFinished) {
                        millisTimeTv.setText(getActivity().getResources().getString(2131755411) + "（" + millisUntilFinished / 1000 + "s）");
                    }

                    @Override
                    public void onFinish() {
                        //返回直接登陆的页面
                        if (getActivity() != null) {
                            // The flag key is the fixed prefix plus the session's current login
                            // name, read before logout() is called.
                            sharedPreferencesManager2.putData("LoginFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
                            SessionManager.getInstance().logout();
                            getActivity().finish();
                        }
                    }
                };
                modifyPwdTimer.start();
                break;
        }
    }

    public final void showExitDialog() {
        // Builds a cancelable dialog whose positive button only closes it, leaving the user on
        // this screen, and whose negative button closes it and finishes the activity.
        final DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle("");
        dialog.setTitleColor(R.color.white);
        dialog.setLeftTextColor(R.color.white);
        dialog.setDividerColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setButtonColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setCancelable(true);
        dialog.setMessage(getString(2131755493));
        dialog.setPadding(30, 30);
        dialog.setPositiveButton(getResources().getString(2131755392), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getResources().getString(2131755645), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show();
    }

    @OnClick({2131297110, 2131297361, 2131297453, 2131296713})
    public void onViewClicked(View view) {
        // Handles the four ids listed in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case 2131297110:
                //点击下一步 1.判断邮箱是否合规 2.发送验证码请求
                email = accountEt.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showTip(false, rlToast, getStringRes(2131755483));
                } else if (!TextValidator.isEmail(email)) {
                    showTip(false, rlToast, getStringRes(2131755307));
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("loginName", email);

                    showActivityLoading();
                    SessionManager.getInstance().getActionRequester().sendEmailCode(params, GET_SEND_EMAIL_ACIION);
                }
                break;
            case 2131297361:
                //重新发送验证码。和上边的“发送验证码一样”
                Map<String, String> params = new HashMap<String, String>();
                // Sends the email stored by the last next click, or the argument, without reading
                // accountEt again.
                params.put("loginName", this.email);
                showActivityLoading();
                SessionManager.getInstance().getActionRequester().sendEmailCode(params, GET_SEND_EMAIL_ACIION);
                break;
            case 2131297453:
                //第三步提交新密码，参数是loginName、pwd、verifyCode

                String pwd = newPwd.getText().toString().trim();
                String pwdAgain = newPwdAgain.getText().toString().trim();
                // Checks run in order and each one returns early: first the password rule, shown
                // with a TipView and icon instead of showTip, then an empty confirmation, then a
                // mismatch. Only a password that passes all three is sent.
                if (!TextValidator.isValidPassword(pwd)) {
                    TipView tipView = new TipView(rlToast);
                    tipView.setText(getStringRes(2131755383));
                    tipView.setIconRes(2131558835);
                    tipView.setGravity(8);
                    tipView.show();
                    tipView.animate();
                    return;
                }

                if (TextUtils.isEmpty(pwdAgain)) {
                    showTip(false, rlToast, getStringRes(2131755303));
                    return;
                }

                if (!pwd.equals(pwdAgain)) {
                    showTip(false, rlToast, getStringRes(2131755301));
                    return;
                }

                // The keyboard is closed for both fields' window tokens before the request is
                // sent.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(newPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                inputMethodManager.hideSoftInputFromWindow(newPwdAgain.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("loginName", this.email);
                // verifyCode is the value captured by onComplete in step two.
                params2.put("verifyCode", verifyCode);
                params2.put("pwd", pwd);
                showActivityLoading();
                SessionManager.getInstance().getActionRequester().modifyPassword(params2, MODIFY_PWD_ACIION);
                break;
            case 2131296713:
                // This button logs the session out before finishing the activity, whereas the exit
                // dialog path only finishes it.
                SessionManager.getInstance().logout();
                getActivity().finish();
                break;
        }
    }


    public final void playSuccessAnimation() {
        // Fades ivOk from transparent to opaque while scaling it from half size to full around its
        // centre; every duration is 1000 ms and the set shares one interpolator.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1000);
        ivOk.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    //    四个步骤图层的切换，第四步显示时隐藏标题栏左侧的返回图标
    public final void showStepLayout(int showStepOne, int showStepTwo, int showStepThree, int showStepFour) {
        // Callers pass View.VISIBLE for exactly one step and View.GONE for the rest, so one layout
        // shows at a time.
        stepOneLayout.setVisibility(showStepOne);
        stepTwoLayout.setVisibility(showStepTwo);
        stepThreeLayout.setVisibility(showStepThree);
        stepFourLayout.setVisibility(showStepFour);
        // The title bar's left icon is hidden on step four and shown on every other step.
        if (showStepFour == View.VISIBLE) {
            goBackTv.getmIvLeft().setVisibility(View.GONE);
        } else {
            goBackTv.getmIvLeft().setVisibility(View.VISIBLE);
        }
    }

    public final void setCountDownButtons(int countDownBtn1, int sendCodeAgainBtn1) {
        // Callers pass opposite values, so either the countdown view or the resend button shows,
        // never both.
        countDownBtn.setVisibility(countDownBtn1);
        sendCodeAgainBtn.setVisibility(sendCodeAgainBtn1);
    }

}
