/*
 * Shows account and app settings rows: storage mode, time zone, security lock, pushes with
 * pictures, version and a row only for beta users. Each row opens another screen or a dialog.
 * Views are bound with ButterKnife in onCreateView and unbound in onDestroyView, and all row
 * clicks go through onViewClicked. initViews loads the push switch from preferences and writes
 * each toggle back. onResume refreshes the mode, time zone and security labels, so values changed
 * on pages opened from here show on return.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.activity.HelpAndHubSportActivity;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.adddevice.ENineFragment;
import com.peldevo.arm.view.fragment.more.AboutFragment;
import com.peldevo.arm.view.fragment.more.SecurityCenterFragment;
import com.peldevo.arm.widget.SettingFocusDialog;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import unnamed.ActivityNavigator;
import unnamed.SessionManager;

public class SettingFragment extends BaseFragment {

    @BindView(2131297676)
    public TextView mTvMode;
    @BindView(2131297475)
    public SwitchButton switchPush;
    @BindView(2131297712)
    public TextView tvSecurity;
    @BindView(2131297669)
    public TextView tvLoginOut;
    @BindView(2131297796)
    public View viewLine;
    @BindView(2131297279)
    public RelativeLayout rlTimezone;
    @BindView(2131297278)
    public RelativeLayout rlTest;
    @BindView(2131297261)
    public RelativeLayout rlNewsFocusScope;
    @BindView(2131297262)
    public RelativeLayout rlNewsTimeScope;
    @BindView(2131297269)
    public RelativeLayout rlPushReceivePic;
    @BindView(2131297255)
    public RelativeLayout rlHelp;
    @BindView(2131297246)
    public RelativeLayout rlEnine;
    @BindView(2131297235)
    public RelativeLayout rlAbout;
    @BindView(2131297743)
    public TextView tvTimeScope;
    @BindView(2131297646)
    public TextView tvFocusScope;
    @BindView(2131297597)
    public TextView tvAbout;
    @BindView(2131297742)
    public TextView tvTimeZone;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    public Unbinder unbinder4;
    public CustomTitlebar titlebar;
    /**
     * Default preferences created in initParams. onResume reads the time zone choice from it, so
     * initParams must have run before onResume.
     */
    public SharedPreferencesManager preferences;

    @Override
    public int getLayoutId() {
        return 2131493117;
    }

    /**
     * Several rows also have a clickable value text, and each row and its text share a case. The
     * storage mode, time zone and about screens are reused: if one is already on the back stack,
     * the stack pops back to it instead of adding a second copy.
     */
    @OnClick({2131297260, 2131297646, 2131297261, 2131297743, 2131297262, 2131297255, 2131297246, 2131297597,
            2131297235, 2131297669, 2131297279, 2131297274, 2131297278})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297246:
                onPhotoTaken(BaseFragment.buildUri(ENineFragment.class.getName(), "fromwhere", ""));
                break;
            case 2131297274:
                onPhotoTaken(BaseFragment.buildUri(SecurityCenterFragment.class.getName()));
                break;
            case 2131297279:
                // These casts require the host activity to be a BaseActivity; any other host
                // throws ClassCastException here.
                if (((BaseActivity) getActivity()).hasFragmentInBackStack(DeviceTimeZoneFragment.class.getName())) {
                    ((BaseActivity) getActivity()).popFragmentsTo(DeviceTimeZoneFragment.class.getName());
                } else {
                    ((BaseActivity) getActivity()).addFragmentWithAnimation(new DeviceTimeZoneFragment());
                }
                break;
            case 2131297669:
                ((SlidingMainActivity)getActivity()).showLogoutDialog();
                break;
            case 2131297278:
                onPhotoTaken(BaseFragment.buildUri(BetaFeatureFragment.class.getName()));
                break;
            case 2131297255:
                ActivityNavigator.start(getContext(), HelpAndHubSportActivity.class);
                break;
            case 2131297261:
            // The row and its value text both open the same dialog, keyed by news_focus_scope.
            case 2131297646:
                SettingFocusDialog.newInstance("news_focus_scope", false).show(getFragmentManager(), SettingFragment.class.getName());
                break;
            case 2131297262:
            case 2131297743:
                // The row and its value text both open the dialog keyed by news_times_scope.
                SettingFocusDialog.newInstance("news_times_scope", false).show(getFragmentManager(), SettingFragment.class.getName());
                break;
            case 2131297260:
                if (((BaseActivity) getActivity()).hasFragmentInBackStack(StorageModeFragment.class.getName())) {
                    ((BaseActivity) getActivity()).popFragmentsTo(StorageModeFragment.class.getName());
                } else {
                    ((BaseActivity) getActivity()).addFragmentWithAnimation(new StorageModeFragment());
                }
                break;
            case 2131297597:
            case 2131297235:
                if (((BaseActivity) getActivity()).hasFragmentInBackStack(AboutFragment.class.getName())) {
                    ((BaseActivity) getActivity()).popFragmentsTo(AboutFragment.class.getName());
                } else {
                    ((BaseActivity) getActivity()).addFragmentWithAnimation(new AboutFragment());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView has built the root, so the @BindView fields are
        // valid only from here until onDestroyView.
        unbinder4 = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields must not be used.
        unbinder4.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Maps the stored mode to a label: Cloud and TF get their own text, and any other non-null
        // value shows the auto label. A null mode leaves the label as it was.
        String storageMode = SessionManager.getInstance().getAccountBo().getStorageMode();

        if (storageMode != null) {
            String text;
            switch (storageMode) {
                case "Cloud":
                    text = "云存储";
                    break;
                case "TF":
                    text = "TF卡";
                    break;
                default:
                    text = "自动Auto";
                    break;
            }
            mTvMode.setText(text);
        }

        // The key includes the login name, so each account keeps its own time zone choice. When
        // nothing is stored, the value defaults to timezone_device.
        String type = (String) preferences.getData("device_timezone_config" + SessionManager.getInstance().getLoginName(), "timezone_device");

        if (type != null) {
            switch (type) {
                case "timezone_device":
                    tvTimeZone.setText("");
                    break;
                case "timezone_phone":
                    tvTimeZone.setText("");
                    break;
                default:
                    tvTimeZone.setText("");
                    break;
            }
        }

        // Fingerprint turned on shows Touch ID whatever the gesture setting is. Gesture alone
        // shows a string resource, and both off clear the label.
        if (SessionManager.getInstance().isGestureSwitchOn() && SessionManager.getInstance().isFingerprintSwitchOn()) {
            tvSecurity.setText("Touch ID");
        } else if (!SessionManager.getInstance().isGestureSwitchOn() && SessionManager.getInstance().isFingerprintSwitchOn()) {
            tvSecurity.setText("Touch ID");
        } else if (SessionManager.getInstance().isGestureSwitchOn() && !SessionManager.getInstance().isFingerprintSwitchOn()) {

            tvSecurity.setText(getStringRes(2131755554));
        } else {
            tvSecurity.setText("");
        }
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initViews() {
        // The setting is read from preferences opened with getPaperBookKey and defaults to true
        // when nothing is stored.
        final SharedPreferencesManager sharedPreferences = SharedPreferencesManager.getInstance(getContext(),
                getPaperBookKey());
        boolean push_include_pic = (Boolean) sharedPreferences.getData("push_include_pic", Boolean.TRUE);
        switchPush.setChecked(push_include_pic);
        tvAbout.setText(CommonUtils.getVersionName(getContext()));
        // The listener is added after setChecked, so loading the stored value does not write it
        // straight back.
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferences.putData("push_include_pic", isChecked);
            }
        });
        // The beta features row is shown only to beta users.
        rlTest.setVisibility(isBetaUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initParams() {
        // This must be set here before onResume reads the time zone key from it.
        preferences = SharedPreferencesManager.getInstance(getContext());
        titlebar = (CustomTitlebar) getView().findViewById(2131297538);
        // The title bar's left icon calls hideLoading, the same call the search page's back icon
        // makes.
        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
            }
        });
    }
}
