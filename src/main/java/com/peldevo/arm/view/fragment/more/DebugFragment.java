/*
 * Debug settings screen with three toggle switches whose checked state is stored in preferences
 * and restored each time the views are set up. The delete-device and capture-package switches read
 * and write the account preferences held in userPrefs, while the log-panel switch uses the
 * app-wide sharedPrefs. initParams fills both fields and initViews dereferences them, so
 * initParams must have run first. Changing the capture switch also raises a restart dialog that
 * ends the whole process, and changing the log switch shows or hides the log panel at once. The
 * title bar routes its clicks back to onClick, where the left icon closes the hosting activity.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.just.agentweb.R;

import unnamed.ActivityStack;
import unnamed.DialogBuilder;

public class DebugFragment extends BaseFragment {
    /**
     * App-wide preferences from SharedPreferencesManager.getInstance; only the log-panel key is
     * kept here.
     */
    public SharedPreferencesManager sharedPrefs;
    /**
     * Account-scoped preferences from getAccountPreferences; holds the delete-device and
     * capture-package keys.
     */
    public SharedPreferencesManager userPrefs;

    @BindView(R.id.toggle_del_device)
    public SwitchButton mSwitchDelDevice;

    @BindView(R.id.toggle_capture_package)
    public SwitchButton mSwitchCapturePackage;

    @BindView(R.id.toggle_log_control)
    public SwitchButton mSwitchLogControl;

    public static DebugFragment newInstance() {
        DebugFragment fragment = new DebugFragment();
        return fragment;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // The boolean cast relies on the stored value being a Boolean, which is what the listener
        // below writes; a missing key yields the false default.
        boolean switchDel = (boolean) userPrefs.getData("switch_del_device", false);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // writes it back nor triggers any side effect.
        mSwitchDelDevice.setChecked(switchDel);
        mSwitchDelDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Saved as soon as the switch changes, with no dialog, unlike the capture switch.
                userPrefs.putData("switch_del_device", isChecked);
            }
        });
        boolean switchCapture = (boolean) userPrefs.getData("switch_capture_package", false);
        mSwitchCapturePackage.setChecked(switchCapture);
        mSwitchCapturePackage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                userPrefs.putData("switch_capture_package", isChecked);
                // The preference is written before the dialog appears, so the new value is already
                // stored if the restart button then ends the process.
                showRestartDialog(isChecked, getStringRes(R.string.restart_remind_change), getStringRes(R.string.restart_remind_change));
            }
        });

        boolean switchLogPanel = (boolean) sharedPrefs.getData("switch_log_panel", false);
        mSwitchLogControl.setChecked(switchLogPanel);
        mSwitchLogControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                sharedPrefs.putData("switch_log_panel", isChecked);
                // The log panel reacts at once, so no restart dialog is shown for this switch.
                if (isChecked) {
                    showLogPanel();
                } else {
                    hideLogPanel();
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled and sets only a positive button, which finishes all
     * activities and ends the process; isChecked selects title when the switch turns on and msg
     * when it turns off as the message text.
     */
    public final void showRestartDialog(boolean isChecked, String title, String msg) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle("");
        builder.setHeaderImage(R.drawable.icon_dialog_network);
        builder.showHeaderImage();
        builder.setCancelable(false);
        builder.setButtonBarVisible(true);
        builder.setButtonBackground(R.color.white);
        builder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.themeColor);
        builder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.themeColor);
        builder.setMessage(isChecked ? title : msg);
        builder.setMessagePadding(30, 30);
        builder.setPositiveButton(getResources().getString(R.string.restart_now), v -> {
            builder.dismiss();
            // Close all activities and end the process
            ActivityStack.getInstance().finishAll();
            // killProcess targets this app's own pid from myPid, after finishAll has closed the
            // activity stack; System.exit(0) is a further exit call after it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });
        builder.show();
    }

    @Override
    public void initDefaults() {
        // Looks the title bar up in the hosting activity's view hierarchy rather than in this
        // fragment's layout, then pads its status view to the status-bar height.
        CustomTitlebar titlebar = getActivity().findViewById(2131296276);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        sharedPrefs = SharedPreferencesManager.getInstance(getActivity());
        userPrefs = getAccountPreferences();
    }

    @Override
    public int getLayoutId() {
        return R.layout.arm_activity_debug_panel;
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar icon is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
        }
    }
}
