/*
 * Lets the user draw an unlock pattern twice and, once both drawings match, saves it and enables
 * the gesture lock; in "SlipswitchLockFingerprint" mode it instead hides the pattern views and
 * runs fingerprint authentication. onPatternDetected sorts each drawing into a PatternState, and
 * updateState shows that state's message and colour and carries out its step, with CONFIRMCORRECT
 * saving the pattern and returning to SecurityCenterFragment. firstPattern holds the first
 * accepted drawing between calls, and resetPattern clears it. securityMode comes from the
 * "security_mode" argument and decides in completeSetup whether the fingerprint lock is enabled
 * too.
 */
package com.peldevo.arm.view.fragment.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.LockPatternIndicator;
import com.peldevo.arm.view.assembly.LockPatternView;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FingerprintHelper;
import unnamed.PatternMatcher;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class SettingGestureFragment extends BaseFragment implements LockPatternView.PatternListener {

    public LockPatternIndicator patternIndicator;

    public LockPatternView patternView;

    public TextView resetButton;

    public TextView messageText;

    public TextView fingerprintHint;

    public CustomTitlebar titlebar;

    /**
     * Null means no first drawing has been accepted yet, so the next drawing is treated as the
     * first entry.
     */
    public List<LockPatternView.PatternCell> firstPattern = null;

    /**
     * Stays null when the fragment gets no arguments.
     */
    public String securityMode = null;

    @Override
    public void initParams() {
        patternIndicator = getActivity().findViewById(2131297014);
        patternView = getActivity().findViewById(2131297015);
        messageText = getActivity().findViewById(2131297671);
        resetButton = getActivity().findViewById(2131297221);
        fingerprintHint = getActivity().findViewById(2131297750);
    }

    @Override
    public void initViews() {

        // A switch on a String needs securityMode to be non-null, so this fragment expects the
        // security_mode argument; the fingerprint branch also uses titlebar, which is assigned in
        // initDefaults.
        switch (securityMode) {
            case "SlipswitchLockFingerprint":
                titlebar.setTilte("开启Touch ID");
                patternIndicator.setVisibility(View.GONE);
                patternView.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                resetButton.setVisibility(View.GONE);
                fingerprintHint.setVisibility(View.VISIBLE);
                // Called after every pattern view is hidden, so in this mode the screen shows only
                // the fingerprint hint.
                showFingerprintAuth();
                break;
            default:

                break;
        }
    }

    /**
     * 显示指纹验证
     */
    public void showFingerprintAuth() {
        FingerprintHelper.startAuthentication(getContext(), new FingerprintHelper.FingerprintCallback() {

            @Override
            public void onBeforeStart() {

            }

            @Override
            public void onNoKeyguard() {
                ToastUtils.show(getString(2131755371));
            }

            @Override
            public void onNoFingerprintEnrolled() {
                ToastUtils.show(getString(2131755370));
            }

            @Override
            public void onError(int errMsgId, CharSequence errString) {
                String err = errString.toString();

            }

            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {
                ToastUtils.show(helpString.toString());
            }

            @Override
            public void onNoHardware() {
                ToastUtils.show(getString(2131755634));
                //指纹功能无硬件支持
            }

            @Override
            public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                ToastUtils.showLong("success");
                // Success enables the fingerprint lock and pops back to SecurityCenterFragment,
                // whose onResume then shows the switch on.
                SessionManager.getInstance().setFingerprintLockEnabled(true);
                ((BaseActivity) getActivity()).popFragmentsTo(SecurityCenterFragment.class.getName());
            }

            @Override
            public void onFailed() {
                // A failed scan only shows a message; the screen stays open for another try.
                ToastUtils.showLong(getString(2131755369));
                //指纹验证失败
            }
        });
    }


    @Override
    public int getLayoutId() {
        return 2131493047;
    }


    @Override
    public void initListeners() {
        patternView.setOnPatternListener(this);
        // Reset button clicks are handled in onClick, where its id calls resetPattern.
        resetButton.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        titlebar = getActivity().findViewById(2131296705);
        titlebar.setAction(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296844:
                ((SlidingMainActivity) getActivity()).goBack();
                break;

            case 2131297221:
                // 重设置
                resetPattern();
            default:
                break;
        }
    }

    /**
     * 重置密码设置
     */
    public void resetPattern() {
        // With firstPattern cleared, the next drawing goes through the first-entry branches of
        // onPatternDetected again.
        firstPattern = null;
        patternIndicator.clearIndicator();
        updateState(PatternState.DEFAULT, null);
        patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            securityMode = getArguments().getString("security_mode");
        }
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // 首次输入密码
        if (firstPattern == null && pattern.size() >= 4) {
            // A copy is kept, so later changes to the list passed in do not alter the stored first
            // drawing.
            firstPattern = new ArrayList<>(pattern);
            updateState(PatternState.CORRECT, pattern);
        } else if (firstPattern == null && pattern.size() < 4) {// 首次输入密码小于4
            updateState(PatternState.LESSERROR, pattern);
        } else if (firstPattern.equals(pattern)) {// 前后两次密码比对
            updateState(PatternState.CONFIRMCORRECT, pattern);
        } else {
            // On a mismatch firstPattern is kept, so the user can try the confirming drawing again
            // without redrawing the first.
            updateState(PatternState.CONFIRMERROR, pattern);
        }
    }

    /**
     * 保存手势密码
     */
    public final void savePattern(List<LockPatternView.PatternCell> pattern) {
        // The pattern is turned into a string by PatternMatcher and that string is what
        // SessionManager stores.
        String patternToCode = PatternMatcher.patternToString(pattern);
        SessionManager.getInstance().setGesturePassword(patternToCode);
    }

    /**
     * 完成设置并返回安全中心
     */
    public final void completeSetup() {
        // With an empty mode no flags change but the screen still closes; "SlipswitchLockGesture"
        // enables only the gesture lock, any other non-empty mode enables gesture and fingerprint
        // locks.
        if (!TextUtils.isEmpty(securityMode)) {
            SessionManager.getInstance().setGestureLockEnabled(true);
            if(!securityMode.equals("SlipswitchLockGesture")){
                SessionManager.getInstance().setFingerprintLockEnabled(true);
            }
        }
        ((BaseActivity) getActivity()).popFragmentsTo(SecurityCenterFragment.class.getName());

    }

    /**
     * 更新密码输入提示状态
     *
     * @param state
     *            当前的密码输入状态
     */
    public final void updateState(PatternState state, List<LockPatternView.PatternCell> pattern) {
        // 显示不同的状态文字
        messageText.setTextColor(getResources().getColor(PatternState.getColorRes(state)));
        // Message and colour both come from the state's resource ids, so each state needs both set
        // in the enum.
        messageText.setText(PatternState.getMessageRes(state));

        switch (state) {
            case DEFAULT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                // Shows the first drawing on the indicator while the user draws it again.
                updateIndicator();
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;

            case CONFIRMERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The red error display is cleared after 600 ms so the user can redraw.
                patternView.clearPatternDelayed(600L);
                break;
            case CONFIRMCORRECT:
                // The pattern is saved before completeSetup, which enables the lock and leaves the
                // screen.
                savePattern(pattern);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                completeSetup();
                break;

            default:
                break;
        }

    }


    /**
     * 在指示器上显示首次输入的图案
     */
    public final void updateIndicator() {
        if (firstPattern == null) {
            return;
        }
        patternIndicator.setIndicator(firstPattern);
    }

    @Override
    public void onPatternReset() {
        // Cancels any pending delayed clear from CONFIRMERROR so it cannot wipe a new drawing.
        patternView.cancelClearPattern();
        patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    /**
     * 绘制密码中的不同提示状态
     */
    public enum PatternState {

        /**
         * Each state pairs a message string resource with a colour; LESSERROR and CONFIRMERROR use
         * red, the others black.
         */
        DEFAULT(2131755213, R.color.text_black), CORRECT(2131755212, R.color.text_black),
        LESSERROR(2131755214, R.color.common_red), CONFIRMERROR(2131755211, R.color.common_red),
        CONFIRMCORRECT(2131755210, R.color.text_black);

        public int messageResId;

        public int colorResId;

        private PatternState(int messageResId, int colorResId) {
            this.messageResId = messageResId;
            this.colorResId = colorResId;

        }

        /**
         * Static lookups that updateState uses to get a state's message and colour resource ids.
         */
        public static int getMessageRes(PatternState state) {
            return state.messageResId;
        }

        public static int getColorRes(PatternState state) {
            return state.colorResId;
        }
    }

}
