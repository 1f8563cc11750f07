/*
 * Shows switches for gesture lock, fingerprint lock and device lock, and routes each toggle to the
 * flow that confirms it. refreshSwitches runs on every onResume, syncing the gesture and
 * fingerprint switches with the flags stored in SessionManager and attaching listeners. The
 * gesture switch opens the pattern setup screen or a verify screen, the fingerprint switch runs a
 * dialog-backed fingerprint check, and the device lock switch launches the system credential
 * confirmation. Every gesture or fingerprint toggle also marks the lock settings as changed before
 * any check runs.
 */
package com.peldevo.arm.view.fragment.more;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.operation.VerifyFragment;
import com.galrivio.logcontrolpanel.R;

import unnamed.DialogBuilder;
import unnamed.FingerprintHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class SecurityCenterFragment extends BaseFragment {
    public SwitchButton gestureSwitch;
    public SwitchButton fingerprintSwitch;
    public SwitchButton deviceLockSwitch;
    public LinearLayout fingerprintLayout;
    @Override
    public void initParams() {
        // All four views are looked up on the host activity, so they must be in its current layout
        // when this runs.
        gestureSwitch = getActivity().findViewById(2131297398);
        fingerprintSwitch = getActivity().findViewById(2131297397);
        deviceLockSwitch = getActivity().findViewById(2131297399);
        fingerprintLayout = getActivity().findViewById(2131297249);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initDefaults() {
        CustomTitlebar titlebar = getActivity().findViewById(2131297351);
        titlebar.setAction(this);
    }

    @Override
    public int getLayoutId() {
        return 2131493113;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296844:
                ((SlidingMainActivity) getActivity()).goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume resyncs the switches after returning from the setup, verify or
        // credential screens.
        refreshSwitches();
    }

    public void refreshSwitches() {
        // Fingerprint APIs start at API 23, so on older devices the whole fingerprint row is
        // hidden.
        if (Build.VERSION.SDK_INT < 23) {
            fingerprintLayout.setVisibility(View.GONE);
        }
        // States are read from SessionManager each time, so if a setup screen is left without
        // finishing, the switch goes back to the stored flag on return.
        gestureSwitch.setChecked(SessionManager.getInstance().isGestureLockEnabled());
        fingerprintSwitch.setChecked(SessionManager.getInstance().isFingerprintLockEnabled());

        gestureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SessionManager.getInstance().setLockSettingChanged(true);
                if (isChecked) {
                    // Only acts when the stored flag differs from the new position; turning it on
                    // while gesture lock is already enabled just marks the settings changed.
                    if (!SessionManager.getInstance().isGestureLockEnabled()) {
                        // The URI names SettingGestureFragment and the security_mode value it
                        // reads in onCreate; with "SlipswitchLockGesture" its completeSetup
                        // enables the gesture lock but not the fingerprint lock.
                        final Uri uri = buildUri(SettingGestureFragment.class.getName(), "security_mode", "SlipswitchLockGesture");
                        onPhotoTaken(uri);
                    }
                } else {
                    // Turning the gesture lock off goes through VerifyFragment rather than
                    // clearing the flag here.
                    if (SessionManager.getInstance().isGestureLockEnabled()) {
                        ((SlidingMainActivity) getActivity()).pushFragment(VerifyFragment.newInstance("change_password"));
                    }
                }

            }
        });

        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SessionManager.getInstance().setLockSettingChanged(true);
                if (isChecked) {
                    // An empty result is treated as fingerprint being usable; any other text is
                    // shown to the user and the switch is turned back off.
                    String availability = FingerprintHelper.checkAvailability(getActivity(), null);
                    if (!SessionManager.getInstance().isFingerprintLockEnabled()) {
                        if (TextUtils.isEmpty(availability)) {
                            showFingerprintDialog(true);
                        } else {
                            fingerprintSwitch.setChecked(false);
                            ToastUtils.show(availability);
                        }
                    }
                } else {
                    if (SessionManager.getInstance().isFingerprintLockEnabled()) {
                        // Disabling also needs a fingerprint check; showFingerprintDialog(false)
                        // stores false only after a successful scan.
                        showFingerprintDialog(false);
                    }
                }

            }
        });

        deviceLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
                // Without a secure lock screen the toggle is ignored and the switch keeps its new
                // position.
                if (!keyguardManager.isKeyguardSecure()) {
                    return;
                }
                SecurityCenterFragment.startKeyguardVerify(SecurityCenterFragment.this, keyguardManager);

            }
        });


    }

    public static void startKeyguardVerify(SecurityCenterFragment fragment, KeyguardManager keyguardManager) {
        fragment.startKeyguardConfirm(keyguardManager);
    }

    /**
     * 跳转到系统锁屏界面验证
     */
    public final void startKeyguardConfirm(KeyguardManager keyguardManager) {
        Intent intent = null;
        // createConfirmDeviceCredentialIntent exists from API 21; below that the intent stays null
        // and nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        }
        // The platform also returns null when no secure lock is set, so this check covers both
        // cases.
        if (intent != null) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * isChecked is the state the user is asking for: true to enable the fingerprint lock, false to
     * disable it.
     */
    public void showFingerprintDialog(final boolean isChecked) {
        final DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setMessage("请验证您的指纹");
        dialog.setTitleVisible(false);
        dialog.setIconVisible(true);
        dialog.setSingleButton(true);
        dialog.create();

        dialog.setCancelTextColor(R.color.color007DFC);
        dialog.setIcon(2131231146);
        dialog.setCancelButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel restores the switch to the opposite of the requested state, its position
                // before the toggle, and stops the running fingerprint check.
                SecurityCenterFragment.getFingerprintSwitch(SecurityCenterFragment.this).setChecked(!isChecked);
                FingerprintHelper.cancelAuthentication();
            }
        });
        // Cancel and a successful scan are the two paths in this code that dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
        if (dialog.isShowing()) {
            // Authentication starts only once the dialog is visible, so onSucceeded always has a
            // dialog to dismiss.
            startFingerprintAuth(dialog, isChecked);
        }
    }

    /**
     * Static accessor used by the dialog's cancel listener to reach the switch field.
     */
    public static SwitchButton getFingerprintSwitch(SecurityCenterFragment fragment) {
        return fragment.fingerprintSwitch;
    }

    /**
     * 开始指纹验证
     */
    public void startFingerprintAuth(final DialogBuilder dialog, final boolean isChecked) {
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
                // 指纹功能不可适用
                String err = errString.toString();
            }

            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {
                ToastUtils.show(helpString.toString());
            }

            @Override
            public void onNoHardware() {
                // 无指纹功能
                ToastUtils.show(getString(2131755634));
            }

            @Override
            public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // Guards against a null or already dismissed dialog before closing it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // 成功
                ToastUtils.showLong("success");
                // Stores the requested state, so a successful scan started from the off toggle
                // writes false and turns the lock off.
                SessionManager.getInstance().setFingerprintLockEnabled(isChecked);
            }

            @Override
            public void onFailed() {
                // 指纹验证失败
            }
        });
    }

}
