/*
 * Runs an unlock check by fingerprint or by drawn gesture pattern, and the security mode passed to
 * newInstance decides both the first method and what a success does. initViews picks fingerprint
 * mode or gesture mode from that mode and the two switches kept by SessionManager. Either mode
 * ends in applyState(CORRECT) on success, which changes switches or closes the screen and may
 * re-check the login state. A static failure counter is shared by both methods and by every
 * instance. After five failures it is reset, and either a logout dialog opens or the screen
 * closes.
 */
package com.peldevo.arm.view.fragment.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.LockPatternView;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.DialogBuilder;
import unnamed.FingerprintHelper;
import unnamed.MetisEventReporter;
import unnamed.PatternMatcher;
import unnamed.SessionManager;
import unnamed.ToastUtils;

/**
 * Only gesture mode registers this fragment as the pattern listener, so the pattern callbacks
 * below fire only after setupGestureMode.
 */
public class VerifyFragment extends BaseFragment implements LockPatternView.PatternListener{

    public TextView touchIdView;
    public TextView statusView;
    public LockPatternView patternView;
    public DialogBuilder logoutDialog;
    public TextView secondaryButton;
    public RelativeLayout fingerprintLayout;
    /**
     * Read fresh from SessionManager in each initViews and compared against every drawn pattern.
     */
    public String savedPattern;
    /**
     * Defaults to empty, which matches no case in initViews and falls to the plain close in
     * applyState's success branch. onCreate replaces it from the arguments.
     */
    public String securityMode = "";
    public DialogBuilder fingerprintDialog = null;
    /**
     * Static, so fingerprint and gesture failures add to one count that lives beyond a single
     * fragment. It goes back to zero on a success, on the fifth failure, and when the user asks
     * for the logout dialog.
     */
    public static int failCount = 0;

    @Override
    public void initParams() {
        secondaryButton = (TextView)getActivity().findViewById(R.id.secondary_btn);
        statusView = (TextView)getActivity().findViewById(R.id.verify_status);
        touchIdView = (TextView)getActivity().findViewById(R.id.to_login_touchId);
        patternView = (LockPatternView)getActivity().findViewById(R.id.gesture_pattern_view);
        Button doneView = (Button)getActivity().findViewById(R.id.verify_done);
        fingerprintLayout = (RelativeLayout)getActivity().findViewById(R.id.fingerprint_layout);
        secondaryButton.setText(getString(R.string.touch_id_verify));

        // On confirm, the logout dialog turns off both unlock switches before asking for the
        // logout action, so no quick unlock stays on for the next session.
        DialogBuilder logoutBuilder = new DialogBuilder(getActivity());
        logoutBuilder.setTitle(getString(R.string.dialog_alert));
        logoutBuilder.setMessage(getString(R.string.cancel));
        logoutBuilder.setShowCloseButton(true);
        logoutBuilder.setButtonListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onPositiveClick() {
                logoutDialog.dismiss();
                SessionManager.getInstance().setFingerprintSwitch(false);
                SessionManager.getInstance().setGestureSwitch(false);
                SessionManager.getInstance().getActionRequester().performAction("logout_action_clear_authority");
                hideActivityLoading();
            }
            @Override
            public void onNegativeClick() {
                logoutDialog.dismiss();
            }
        });
        logoutDialog =  logoutBuilder;
        // With auto-dismiss off, each button closes the dialog itself, as both listeners above do.
        logoutDialog.setDismissOnAction(false);
    }

    //根据安全模式和本地开关选择验证方式
    @Override
    public void initViews(){
        // Loaded before the mode switch so gesture mode always compares against the current stored
        // pattern.
        savedPattern = SessionManager.getInstance().getGesturePassword();
        switch (securityMode){
            case "change_password":
                setupGestureMode();
                break;
            case "login":
            case "connect":
                // Fingerprint is tried before gesture for login and connect, and if both switches
                // are off neither mode is set up.
                if(SessionManager.getInstance().isFingerprintSwitchOn()){
                    showFingerprintMode();
                }else if(SessionManager.getInstance().isGestureSwitchOn()){
                    setupGestureMode();
                }
                break;
            case "setting_gesture":
            case "finger_print":
                showFingerprintMode();
                break;
        }
    }




    public final void showFingerprintMode(){
        // The secondary button offers a switch to gesture only when the gesture switch is on, and
        // its label then sends its click handler to setupGestureMode.
        secondaryButton.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        if(SessionManager.getInstance().isGestureSwitchOn()){
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(R.string.change_verify_mode);
        }
        touchIdView.setText("取消TouchID");
        patternView.setVisibility(View.GONE);
        statusView.setText(R.string.touch_id_request_authentication);
        fingerprintLayout.setVisibility(View.VISIBLE);
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            return;  // 正在显示的就别打开了
        }
        // A new dialog is built on each entry that passes the check above, and its reference is
        // kept so onDestroyView and the showing check can reach it.
        DialogBuilder tipDailog = new DialogBuilder(getContext());
        fingerprintDialog = tipDailog;
        tipDailog.setMessage("请验证您的指纹");
        tipDailog.setCancelable(false);
        tipDailog.setCanceledOnTouchOutside(true);
        tipDailog.setShowCloseButton(true);
        tipDailog.setTitleVisible();
        tipDailog.setTitleColor(R.color.color007DFC);
        tipDailog.setIcon(R.drawable.ic_dialog_fingerprint);
        tipDailog.setPositiveButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerprintDialog.dismiss();
            }
        });
        tipDailog.setDismissOnAction(false);
        tipDailog.show();
        // The scan starts only after the dialog is showing, and the callbacks dismiss this same
        // dialog on success or on the fifth failure.
        startFingerprintAuth(fingerprintDialog);
    }

    public final void setupGestureMode(){
        // With fingerprint on, the secondary button is labeled touch_id_verify, which its click
        // handler maps to showFingerprintMode.
        if(!SessionManager.getInstance().isFingerprintSwitchOn()){
            secondaryButton.setVisibility(View.GONE);
        }else{
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getString(R.string.touch_id_verify));
        }
        fingerprintLayout.setVisibility(View.GONE);
        touchIdView.setText(getString(R.string.forget_pwd));
        statusView.setVisibility(View.VISIBLE);
        patternView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.gesture_request_authentication);
        patternView.setOnPatternListener(this);         //设置手势密码监听器
        // Resets the status text, color and pattern display, so the screen does not keep an
        // earlier error state.
        applyState(PatternState.DEFAULT);
        // Cancels any fingerprint scan that is still running, so a late fingerprint success cannot
        // act while the pattern is shown.
        FingerprintHelper.cancelAuthentication();
    }

    @Override
    public void initDefaults(){

    }

    public static VerifyFragment newInstance(String securityMode){
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        // The argument key must match the one onCreate reads, and it carries the mode string that
        // initViews and applyState switch on.
        bundle.putString("security_mode",securityMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            securityMode = getArguments().getString("security_mode");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled, and any other result code shows an error.
                if (resultCode == Activity.RESULT_OK) {
                    ((BaseActivity)getActivity()).closeTopFragment();
                }
                else{
                    ToastUtils.showError("error");
                }
                break;
            default:
                break;
        }
    }

    public final void applyState(final PatternState state) {
        // Each state carries its own message and color resources, so the status line always
        // matches the state shown.
        statusView.setText(state.getMessageRes());
        statusView.setTextColor(getResources().getColor(state.getColorRes()));
        switch (state) {
            case DEFAULT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Holds the red error pattern for 600 ms before it is cleared.
                patternView.setClearDelay(600L);
                break;
            case CORRECT:
                // For change_password, finger_print and setting_gesture, success changes a switch
                // and then falls through to the single closeTopFragment after this chain. Any
                // other mode besides login and connect, such as the empty default, just closes.
                if (securityMode.equals("change_password")) {
                    patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    SessionManager.getInstance().setGestureSwitch(false);
                    ToastUtils.show(getStringRes(R.string.gesture_cancel_to_change));
                } else  if(securityMode.equals("finger_print")) {
                    patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    SessionManager.getInstance().setFingerprintSwitch(false);
                    ToastUtils.show(getStringRes(R.string.gesture_cancel_open_fingerprint));
                } else if (securityMode.equals("setting_gesture")) {
                    patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    SessionManager.getInstance().setFingerprintSwitch(true);
                } else {
                    // Login closes the screen and re-checks the login state only when no
                    // HomeFragment is found by tag. Connect always re-checks. Both return early so
                    // the shared close below does not run a second time.
                    if (securityMode.equals("login")) {
                        ((BaseActivity)getActivity()).closeTopFragment();
                        HomeFragment homeFragment = (HomeFragment) ((BaseActivity)getActivity()).findFragmentByTag(HomeFragment.class.getName());
                        if(homeFragment == null ){
                            ((SlidingMainActivity)getActivity()).checkLoginState();
                        }
                        return;
                    } else if (securityMode.equals("connect")) {
                        ((BaseActivity)getActivity()).closeTopFragment();
                        ((SlidingMainActivity)getActivity()).checkLoginState();
                        return;
                    }
                }
                ((BaseActivity)getActivity()).closeTopFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running fingerprint scan as the view goes away, because its callbacks touch
        // this fragment's views and dialogs.
        FingerprintHelper.cancelAuthentication();
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
            // Cleared so a later showFingerprintMode builds a fresh dialog instead of returning
            // early on a stale one.
            fingerprintDialog = null;
        }
    }

    public void startFingerprintAuth(final DialogBuilder dialog) {
        FingerprintHelper.startAuthentication(getContext(), new FingerprintHelper.FingerprintCallback() {

            @Override
            public void onBeforeStart() {

            }

            @Override
            public void onNoKeyguard() {
                ToastUtils.show(getString(R.string.no_keyguard));
            }

            @Override
            public void onNoFingerprintEnrolled() {
                ToastUtils.show(getString(R.string.no_finger_print));
            }

            @Override
            public void onNoHardware() {
                ToastUtils.show(getString(R.string.have_not_fingerprint_hardware));
            }

            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {
                ToastUtils.show(helpString.toString());
            }

            @Override
            public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                dialog.dismiss();
                applyState(PatternState.CORRECT);
                // A success wipes the shared failure count, so earlier misses do not carry into
                // the next check.
                VerifyFragment.failCount = 0;
                MetisEventReporter.reportDeviceError(null, "event_touchId_unlock_times", "记录使用TouchId次数", EVENT_LEVEL.INFO, "", "", false, false);
            }

            @Override
            public void onFailed() {
                VerifyFragment.failCount++;
                // On the fifth failure in a row, for example after four earlier misses, the count
                // goes back to 0, the fingerprint dialog closes and the logout dialog opens.
                // Failures below five do nothing further here.
                if(VerifyFragment.failCount >= 5){
                    VerifyFragment.failCount = 0;
                    ToastUtils.showError("尝试次数太多，请稍后重试");
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if(logoutDialog != null){
                        logoutDialog.show();
                    }
                }
            }

            @Override
            public void onError(int errMsgId, CharSequence errString) {
            }
        });
    }



    @Override
    public void initListeners() {
        touchIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text other than change_verify_mode, such as the fingerprint cancel text or
                // forget_pwd, resets the count and offers logout.
                if(TextUtils.equals(touchIdView.getText().toString(), getString(R.string.change_verify_mode))){
                    setupGestureMode();
                }else {
                    VerifyFragment.failCount = 0;
                    logoutDialog.show();
                }
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's action is chosen by its current label, which showFingerprintMode
                // and setupGestureMode set to point at the other mode.
                String curClick = secondaryButton.getText().toString();
                if(TextUtils.equals(curClick, getString(R.string.change_verify_mode))){
                    setupGestureMode();
                }else if(TextUtils.equals(curClick, getString(R.string.touch_id_verify))){
                    showFingerprintMode();
                }
            }
        });
    }

    @Override
    public void onPatternCleared() {
        patternView.clearPattern();
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        if (pattern != null) {
            if (PatternMatcher.matches(pattern, savedPattern)) {
                applyState(PatternState.CORRECT);
                VerifyFragment.failCount = 0;
                MetisEventReporter.reportDeviceError(null, "event_gesture_unlock_times", "记录使用gesture次数", EVENT_LEVEL.INFO, "", "", false, false);
            } else {
                applyState(PatternState.ERROR);
                VerifyFragment.failCount++;

                // The message shows the attempts left as 5 minus the count. For example, a second
                // miss gives a count of 2 and shows 3.
                if(VerifyFragment.failCount < 5){
                    ToastUtils.showError(getString(R.string.for_safety) + (5-VerifyFragment.failCount) + getString(R.string.operation_times));
                }
                if(VerifyFragment.failCount >= 5){
                    VerifyFragment.failCount = 0;
                    // After five misses, login and connect offer logout, since the user cannot get
                    // past this screen otherwise. Other modes just close the screen.
                    if(securityMode.equals("login") || securityMode.equals("connect")){
                        logoutDialog.show();
                    }else{
                        ((BaseActivity)getActivity()).closeTopFragment();
                    }
                }
            }
        }
    }

    /**
     * Pairs each pattern display state with the status message and text color that applyState
     * shows for it.
     */
    public enum PatternState {
        DEFAULT(R.string.draw_pwd_right_password, R.color.grey_a5a5a5),
        ERROR(R.string.pwd_error, R.color.red_f4333c),
        CORRECT(R.string.pwd_match, R.color.grey_a5a5a5);

        public int messageRes;
        public int colorRes;

        PatternState(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }

        int getMessageRes() {
            return messageRes;
        }

        int getColorRes() {
            return colorRes;
        }
    }
}
