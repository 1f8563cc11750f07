/*
 * Shows system settings: the current language label, a cache-wipe row, a language row that opens
 * ChangeLanguageActivity, and two switches stored in shared preferences. onCreate fetches the
 * preferences manager first, because initViews reads it to restore the switches and writes it when
 * they change. Each switch is set from its stored value before its listener is attached, so the
 * initial value is not written back; later toggles are saved at once.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.peldevo.arm.activity.ChangeLanguageActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;

import unnamed.ActivityNavigator;
import unnamed.AppConfigHelper;
import unnamed.ImageCacheManager;
import unnamed.ToastUtils;

public class SystemSettingFragment extends BaseFragment {
    @BindView(R.id.setting_title)
    public CustomTitlebar settingTitle;
    @BindView(R.id.civ_change_language)
    public CommonItemView civChangeLanguage;
    @BindView(R.id.civ_wipe_cache)
    public CommonItemView civWipeCache;
    @BindView(R.id.mSwitch_history_sound)
    public SwitchButton mSwitchHistorySound;
    @BindView(R.id.mSwitch_shake_capture)
    public SwitchButton mSwitchShakeCapture;
    public SharedPreferencesManager preferences;


    public static SystemSettingFragment newInstance() {
        Bundle args = new Bundle();
        SystemSettingFragment fragment = new SystemSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_system;
    }

    @Override
    public void initViews() {
        if (getContext() != null) {
            updateLanguageLabel();
        }
        try {
            // When no value is stored, the history sound switch defaults to off and the shake
            // capture switch defaults to on.
            boolean switch_history_sound = (boolean) preferences.getData("switch_history_sounde", false);
            mSwitchHistorySound.setChecked(switch_history_sound);
            mSwitchHistorySound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    preferences.putData("switch_history_sounde", isChecked);
                }
            });
            boolean switch_shake_capture = (boolean) preferences.getData("switch_shake_capture", true);

            mSwitchShakeCapture.setChecked(switch_shake_capture);
            mSwitchShakeCapture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    preferences.putData("switch_shake_capture", isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateLanguageLabel() {

        // Maps the stored language code to a label: 0 uses the localized 'system' string, 1 to 4
        // show fixed names written in their own language, and any other code leaves the label
        // unchanged.
        int language = AppConfigHelper.getInstance().getLanguage();
        if (language == 2) {
            civChangeLanguage.setTvContent("简体中文");
        } else if (language == 3) {
            civChangeLanguage.setTvContent("繁體中文");
        } else if (language == 1) {
            civChangeLanguage.setTvContent("English");
        } else if (language == 4) {
            civChangeLanguage.setTvContent("한국어");
        } else if (language == 0) {
            civChangeLanguage.setTvContent(getStringRes(R.string.fx_system));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so the manager exists before the view-setup callbacks run.
        preferences = SharedPreferencesManager.getInstance(getContext());
    }

    @Override
    public void initParams() {
        civWipeCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown as soon as clearAll returns, whatever clearAll did.
                ImageCacheManager.getInstance().clearAll(getActivity());

                ToastUtils.show(getStringRes(R.string.fx_wipe_cache_successfully));
            }
        });
        civChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language picker; the label on this screen is set by
                // updateLanguageLabel during initViews.
                ActivityNavigator.open(getContext(), ChangeLanguageActivity.class);
            }
        });
        settingTitle.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void onClick(View v) {

    }
}
