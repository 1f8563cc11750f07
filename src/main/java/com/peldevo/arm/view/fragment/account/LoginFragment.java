/*
 * Runs the account login screen. It looks up the screen's views, enables the login button only
 * when the fields allow it, and sends the login request through SessionManager's action requester.
 * Results come back as events: a successful "login_common_action" starts the
 * "get_login_info_action" account fetch, and success of that fetch opens MainActivity and finishes
 * this screen. Failures are mapped by code to messages, dialogs or the verification-code screen. A
 * "register_callback_action" event fills both fields with the returned credentials and logs in
 * automatically. initViews and initListeners dereference views that initParams assigns, so
 * initParams has to run first.
 */
package com.peldevo.arm.view.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.activity.ForgetPassWordActivity;
import com.peldevo.arm.activity.HostControlActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.RegisterActivity;
import com.peldevo.arm.activity.SecurityVerifyLoginActivity;
import com.peldevo.arm.entity.RegisterCallBackBean;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.LoginSimLocationFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.DeviceUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.net.ArmNetManager;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.BuildEnvironment;
import unnamed.DialogBuilder;
import unnamed.EmojiFilter;
import unnamed.HuaweiPushManager;
import unnamed.KeyboardUtils;
import unnamed.NetworkUtils;
import unnamed.SessionManager;
import unnamed.TextValidator;

public class LoginFragment extends BaseEventFragment {
    /**
     * Extra gate checked in inputWatcher: while false, the login button stays unclickable whatever
     * the fields contain.
     */
    public boolean formEnabled = true;
    /**
     * Set true by the register-callback event and reset to false at the end of every onResume.
     */
    public boolean registerCallbackReceived = false;
    /**
     * True means the password is shown as plain text; flipped by the eye icon in onClick.
     */
    public boolean passwordVisible;
    public TextView registerText;
    public EditText accountInput;
    public EditText passwordInput;
    public ImageView accountClearIcon;
    public ImageView passwordClearIcon;
    public ImageView simLocationIcon;
    public LinearLayout loginButton;
    public RelativeLayout serverLayout;
    public ImageView passwordToggle;
    public TextView forgetPasswordText;
    public Button hostButton;
    /**
     * Built on the first network error and reused on later calls to showNetworkErrorDialog.
     */
    public DialogBuilder errorDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt://登录按钮
                String email = accountInput.getText().toString().trim();

                if (!TextValidator.isEmail(email) && !TextValidator.isDigitsOnly(email)) {
                    showMessage(false, getString(R.string.error_invalid_email));
                    return;
                }
                // Checked after the format test, so an offline user with a malformed account sees
                // the format error first.
                if (!isActivityAttached(getActivity()) || !NetworkUtils.isNetworkAvailable(getActivity())) {
                    showMessage(false, getStringRes(R.string.error_nointernet));
                    break;
                }

                // Must run before attemptLogin stores the new name; otherwise getLoginName would
                // already equal the input and the account change would go undetected.
                onAccountChanged(email);
                attemptLogin();
                break;

            case R.id.text_forget_password: //忘记密码
                String account = accountInput.getText().toString().trim();
                Intent intent = new Intent(getContext(), ForgetPassWordActivity.class);
                // Hands the typed account to the recovery screen; an empty field sends an empty
                // string.
                intent.putExtra("email", !TextUtils.isEmpty(account) ? account : "");
                startActivity(intent);
                break;

            case R.id.text_register://注册按钮
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.psw_clear_img:
                passwordInput.setText("");
                passwordClearIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.account_clear_img:
                accountInput.setText("");
                accountClearIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.psw_toggle_img: //选择密码是否可见与不可见
                // Flipped first so the icon and transformation chosen below reflect the new state.
                passwordVisible = !passwordVisible;
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    // Posted so that the cursor move runs after the transformation change later in
                    // this handler has been applied.
                    passwordInput.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cursor index is the text length with spaces removed; for "ab cd"
                            // it is 4.
                            passwordInput.setSelection(passwordInput.getText().toString().replaceAll(" ", "").length());
                        }
                    });
                }
                passwordToggle.setImageResource(passwordVisible ? R.mipmap.ic_eye_preview : R.mipmap.ic_eye_preview_none);
                if (passwordVisible) {
                    // HideReturnsTransformationMethod shows the characters, while
                    // PasswordTransformationMethod masks them.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.test_bt://切换服务器
                startActivity(new Intent(getActivity(), HostControlActivity.class));
                break;
            case R.id.sim_location_img://获取sim卡所在位置

                onPhotoTaken(BaseFragment.buildUri(LoginSimLocationFragment.class.getName()));
                break;
            default:
                break;
        }
    }

    /**
     * 如果更改了登录帐号，需要删除之前保存的Cookie
     *
     * @param loginName 帐号名
     */
    public final void onAccountChanged(String loginName) {
        try {
            // Clears cookies only when the name differs from the one SessionManager stored at the
            // last attempt. Any exception, such as a null loginName, is swallowed and the cookies
            // stay in place.
            if (!loginName.equals(SessionManager.getInstance().getLoginName())) {
                clearWebViewCookies();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the soft keyboard and, if both account and password are filled in,
     * submits the login request.
     */
    public final void attemptLogin() {
        // Any exception during the attempt is printed and the attempt is abandoned.
        try {
            if (null != getActivity()) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through both fields' window tokens, so it closes
                // whichever field opened it.
                imm.hideSoftInputFromWindow(accountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String name = accountInput.getText().toString().trim();
                String psw = passwordInput.getText().toString().trim();
                // Empty fields return without a message; the button is unclickable in that state,
                // but the IME Done path also reaches this method.
                if (TextUtils.isEmpty(name)) return;
                if (TextUtils.isEmpty(psw)) return;

                // Stored before the request, so the next onAccountChanged compares against this
                // name even if this login fails.
                SessionManager.getInstance().setLoginName(name);
                // Skipped during registration auto-login, which sets the flag first; onResume then
                // makes the showActivityLoading call instead.
                if (!this.registerCallbackReceived) {
                    showActivityLoading();
                }
                // An empty code means the verification parameter is left out.
                submitLoginRequest("login_common_action", "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交登录请求
     *
     * @param action    请求action
     * @param loginCode 登录验证码
     */
    public final void submitLoginRequest(String action, String loginCode) {
        // Re-reads both fields instead of taking arguments, so callers must fill them first; the
        // register callback sets them before calling attemptLogin.
        String name = accountInput.getText().toString().trim();
        String psw = passwordInput.getText().toString().trim();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tag", action);
        paramsMap.put("login_name", name);
        paramsMap.put("password", psw);
        // TextUtils.isEmpty is true for both null and "", so in either case the request carries no
        // login_verification_code key.
        if (!TextUtils.isEmpty(loginCode)) {

            paramsMap.put("login_verification_code", loginCode);

        }
        // handleEventSuccess and handleEventFailure switch on the same action string that is sent
        // here as "tag".
        SessionManager.getInstance().getActionRequester().login(paramsMap);
    }


    /**
     * 展示网络错误对话框
     */
    public final void showNetworkErrorDialog() {
        // On later calls the existing dialog is dismissed and then shown again instead of being
        // rebuilt.
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        } else {
            this.errorDialog = new DialogBuilder(getActivity());
            this.errorDialog.setTitle(getStringRes(R.string.network_error_unlogin));
            this.errorDialog.setIcon(R.mipmap.icon_network_not);
            this.errorDialog.setCancelable(true);
            this.errorDialog.setMessage(getStringRes(R.string.retry_dialog_message));
            this.errorDialog.setSingleButton(false);
            // The negative button only closes the dialog; the positive button dials the number
            // from getServicePhone through CommonUtils.startSystemCall.
            this.errorDialog.setNegativeClickListener(v -> LoginFragment.this.errorDialog.dismiss());
            this.errorDialog.setPositiveButton(getStringRes(R.string.call_support_dialog_message),
                    (v) -> CommonUtils.startSystemCall(LoginFragment.this.getContext(), false, LoginFragment.this.getServicePhone()));
        }
        this.errorDialog.show();
    }

    /**
     * 展示服务器无响应对话框
     */
    public void showServerErrorDialog() {
        String content = getString(R.string.server_error);
        // A new dialog is built on every call, unlike the cached network-error dialog.
        DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setContent(content);
        dialog.setContentPadding(30, 30);
        dialog.setButtonTextColor(R.color.themeColor);
        dialog.hideTitle();
        dialog.setSingleButton(true);
        dialog.setCancelable(true);
        dialog.setConfirmButton(getResources().getString(R.string.msg_ok), (v) -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Attached to both fields, so a change in either one re-evaluates both clear icons and the
     * login button.
     */
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // A clear icon appears only on the focused field, and only if that field has text.
            if (accountInput.hasFocus() && !TextUtils.isEmpty(accountInput.getText().toString())) {
                accountClearIcon.setVisibility(View.VISIBLE);
            } else {
                accountClearIcon.setVisibility(View.INVISIBLE);
            }

            if (passwordInput.hasFocus() && !TextUtils.isEmpty(passwordInput.getText().toString())) {
                passwordClearIcon.setVisibility(View.VISIBLE);
            } else {
                passwordClearIcon.setVisibility(View.INVISIBLE);
            }

            // Enabled only if the account is non-empty, the password has at least 6 characters and
            // formEnabled is true; "12345" keeps the button transparent and unclickable, while
            // "123456" enables it.
            if (!TextUtils.isEmpty(accountInput.getText().toString()) && !TextUtils.isEmpty(passwordInput.getText().toString())
                    && passwordInput.getText().toString().length() >= 6 && formEnabled) {
                loginButton.setClickable(true);
                loginButton.setBackgroundResource(R.drawable.round_corner_save_selector);
            } else {
                loginButton.setClickable(false);
                loginButton.setBackgroundResource(R.drawable.round_corner_transparent);
            }
        }
    };

    /**
     * Collapses the selection to the end of the text so the cursor lands after a prefilled account
     * name; Editable text that is not Spannable is left unchanged.
     */
    public void moveCursorToEnd(EditText editText) {

        Editable editable = editText.getText();

        if (editable instanceof Spannable) {

            Selection.setSelection(editable, editable.length());

        }

    }

    public final void showKeyboardDelayed(final EditText editText) {

        // Waits 1000 ms; the activity is checked again when the Runnable runs because the fragment
        // may have been detached during that second.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoginFragment.this.getActivity() != null) {

                    KeyboardUtils.showSoftInput(LoginFragment.this.getActivity(), editText);

                }
            }
        }, 1000L);

    }

    @Override
    public void initParams() {
        // Returns before any view lookup when the fragment is not attached.
        if (getActivity() == null) return;
        SharedPreferencesManager preference = ((BaseActivity) getActivity()).getPreferences();
        if (null != preference) {
            // Sets IS_LOGIN_OR_REGISTER to true on each initialisation; skipped if getPreferences
            // returns null.
            preference.putData("IS_LOGIN_OR_REGISTER", true);
        }

        // Requests a push token only when the CommonUtils device check passes.
        if (CommonUtils.checkDeviceHuawei()) { //华为token
            HuaweiPushManager.getInstance(getActivity()).requestToken();
        }

        // Views are looked up on the activity, not on the fragment's own view, so the ids must
        // exist in the activity's current hierarchy.
        this.registerText = getActivity().findViewById(R.id.text_register);
        this.accountClearIcon = getActivity().findViewById(R.id.account_clear_img);
        this.passwordClearIcon = getActivity().findViewById(R.id.psw_clear_img);
        this.passwordToggle = getActivity().findViewById(R.id.psw_toggle_img);
        this.accountInput = getActivity().findViewById(R.id.email);
        this.passwordInput = getActivity().findViewById(R.id.password);
        this.loginButton =  getActivity().findViewById(R.id.login_bt);
        this.forgetPasswordText =  getActivity().findViewById(R.id.text_forget_password);
        TextView hide_update_dialog =  getActivity().findViewById(R.id.hide_update_dialog);
        TextView hide_update_dialog_text =  getActivity().findViewById(R.id.hide_update_dialog_text);
        serverLayout = getActivity().findViewById(R.id.server_layout);
        simLocationIcon = getActivity().findViewById(R.id.sim_location_img);


        // 测试服务器切换按钮
        hostButton = getActivity().findViewById(R.id.test_bt);
        // The server-switch button is hidden in release builds, but the listener below is attached
        // in every build.
        if (BuildEnvironment.isRelease()) {
            hostButton.setVisibility(View.GONE);
        } else {
            hostButton.setVisibility(View.VISIBLE);
        }

        hostButton.setOnClickListener(this);

        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // IME Done or a hardware Enter calls attemptLogin directly, without onClick's format and
        // network checks; attemptLogin itself only rejects empty fields.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // keyEvent can be null for IME actions, so it is null-checked before the Enter key
                // code is read.
                if (id == EditorInfo.IME_ACTION_DONE
                        || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    LoginFragment.this.attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    public void initViews() {
        // handleEventSuccess shows version tips when a "check_app_version_action" event arrives.
        checkAppVersion(); //检测App版本

        DeviceUtils.clearDeviceIDFromSp(getContext());

        // Prefills the account with the name attemptLogin last stored in SessionManager.
        String loginName = SessionManager.getInstance().getLoginName();
        if (!TextUtils.isEmpty(loginName)) {
            accountInput.setText(loginName);
        }

    }

    @Override
    public void initListeners() {
        // hostButton is not registered here because initParams already wired it.
        this.serverLayout.setOnClickListener(this);
        this.simLocationIcon.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
        this.passwordClearIcon.setOnClickListener(this);
        this.passwordToggle.setOnClickListener(this);
        this.accountClearIcon.setOnClickListener(this);
        this.registerText.setOnClickListener(this);

        this.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus shows the clear icon only if the field has text; losing focus
                // always hides it.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(LoginFragment.this.accountInput.getText().toString())) {
                        LoginFragment.this.accountClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    LoginFragment.this.accountClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(LoginFragment.this.passwordInput.getText().toString())) {
                        LoginFragment.this.passwordClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    LoginFragment.this.passwordClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.accountInput.addTextChangedListener(inputWatcher);
        this.passwordInput.addTextChangedListener(inputWatcher);


        EmojiFilter emojiFilter = new EmojiFilter();
        // Both fields get the emoji filter plus a length cap of 40 characters for the account and
        // 20 for the password; LengthFilter cuts off input beyond the cap.
        accountInput.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(40)});
        passwordInput.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a normal resume the account field takes focus, and if it is prefilled the cursor
        // moves to the end and the keyboard opens after the delay.
        if (!this.registerCallbackReceived) {
            if (this.accountInput != null) {
                this.accountInput.requestFocus();
                String email = this.accountInput.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    moveCursorToEnd(this.accountInput);
                    showKeyboardDelayed(this.accountInput);
                }
            }
        } else {
            showActivityLoading();
        }
        // Reset on every resume, so only the first resume after a register callback takes the
        // loading branch.
        this.registerCallbackReceived = false;
    }

    /**
     * 成功的事件处理
     */
    @Override
    public void handleEventSuccess(EventSuccess event) {
        // Login success is a two-step chain: the login request first, then the account-info fetch.
        switch (event.getAction()) {
            case "login_common_action":
                // The loading indicator stays up; it is hidden only when "get_login_info_action"
                // succeeds or fails.
                SessionManager.getInstance().getAccountInfo("get_login_info_action");// 加载登录数据
                break;
            case "get_login_info_action"://登录成功
                hideActivityLoading();
                Intent i = new Intent(getContext(), MainActivity.class);
                i.putExtra("from", "login");
                startActivity(i);
                // Finishing the activity keeps the back button from returning to the login screen
                // after MainActivity opens.
                finishActivity();
                break;
            case "register_callback_action":// registered by email
                // Set before attemptLogin so the auto-login path skips showActivityLoading at the
                // attempt.
                this.registerCallbackReceived = true;

                // Auto login
                RegisterCallBackBean callBackBean = (RegisterCallBackBean) event.getData();
                // With null data no auto-login happens, but the flag stays true until the next
                // onResume clears it.
                if (callBackBean != null) {

                    String account = callBackBean.getData().getLoginname();
                    String password = callBackBean.getData().getPwd();

                    this.accountInput.setText(account);
                    this.passwordInput.setText(password);
                    this.onAccountChanged(account);
                    this.attemptLogin();
                }

                break;
            case "check_app_version_action":
                try {
                    // A failed cast or a detached fragment ends in a printed stack trace instead
                    // of the version tips.
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.showVersionTips((CheckAppVersionBean)event.getData());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * 失败的事件处理
     */
    @Override
    public void handleEventFailure(EventFailure event) {
        switch (event.getAction()) {
            case "login_common_action":
                // The loading indicator is hidden for every login failure code before the code is
                // dispatched.
                hideActivityLoading();
                switch (event.getCode()) {
                    case -1:
                        showMessage(false, getStringRes(R.string.error_unknown));
                        break;
                    case 500:
                        showMessage(false, getStringRes(2131755780));
                        break;
                    case 74018:
                        showMessage(false, getString(R.string.need_update));
                        break;
                    case 74019:
                        showMessage(false, event.getErrorMsg());
                        break;
                    case 74133:
                        showNetworkErrorDialog();
                        break;
                    case 74134:
                        showServerErrorDialog();
                        break;
                    case 74135://需要验证码登录
                        // The trimmed credentials go to SecurityVerifyLoginActivity in a bundle
                        // under the keys "account" and "psw".
                        String account = accountInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();
                        Bundle bundle = new Bundle();

                        bundle.putString("account", account);
                        bundle.putString("psw", password);

                        ActivityNavigator.startActivity(getContext(), SecurityVerifyLoginActivity.class, bundle);

                        break;
                    // Codes without their own case show the error message carried by the event.
                    default:
                        showMessage(false, event.getErrorMsg());
                        break;
                }
                break;
            case "get_login_info_action":
                String msg = "onEventFailure:" + event.getCode() + "--" + event.getErrorMsg();
                hideActivityLoading();
                // Code -1 shows the unknown-error text; every other code shows the generic login
                // error.
                if (event.getCode() == -1) {
                    showMessage(false, getStringRes(R.string.error_unknown));
                } else {
                    showMessage(false, getStringRes(R.string.error_login));
                }
                // Clears network cookies when the login request succeeded but the account-info
                // fetch failed.
                ArmNetManager.getInstance().clearCookies();
                break;
        }
    }

}
