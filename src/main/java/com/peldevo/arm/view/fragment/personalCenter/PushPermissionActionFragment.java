/*
 * Shows four settings rows for push delivery: the chosen push service, whether notifications are
 * enabled, whether the app is exempt from battery optimization, and an auto-start entry. onResume
 * rereads the notification state, the battery state and the saved push-service flag each time the
 * screen returns, so the rows reflect changes the user made in system settings. onViewClicked
 * sends row taps to system settings screens or to the service chooser. onActivityResult marks the
 * battery row as on when the exemption request started with code 100 returns RESULT_OK.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevo.arm.activity.PushServiceChooseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.galrivio.logcontrolpanel.R;

import unnamed.ActivityNavigator;
import unnamed.BatteryHelper;
import unnamed.NotificationHelper;

public class PushPermissionActionFragment extends BaseFragment {
    @BindView(R.id.civ_push_type)
    public CommonItemView civPushType;
    @BindView(R.id.civ_push)
    public CommonItemView civPush;
    @BindView(R.id.civ_back)
    public CommonItemView civBack;
    @BindView(R.id.civ_auto)
    public CommonItemView civAuto;
    @BindView(R.id.tv_auto_desc)
    public TextView tvAutoDesc;


    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static PushPermissionActionFragment newInstance() {
        Bundle args = new Bundle();
        PushPermissionActionFragment fragment = new PushPermissionActionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_permission_action;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Only request code 100 is handled, which matches the battery-exemption request started in
     * onViewClicked; other codes and non-OK results leave the row unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                civBack.setTvContent(getResources().getString(R.string.fx_already_on));
                (civBack.getTvContent()).setTextColor(getResources().getColor(R.color.color999999));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() == null) {
                return;
            }
            // When notifications are disabled, the row shows the 'not open' text in the theme
            // color as a prompt; when enabled, it shows the 'already on' text in gray.
            if (!NotificationHelper.isNotificationEnabled(getActivity())) {
                civPush.setTvContent(getStringRes(R.string.no_open));
                (civPush.getTvContent()).setTextColor(getResources().getColor(R.color.themeColor));
            } else {
                civPush.setTvContent(getStringRes(R.string.fx_already_on));
                (civPush.getTvContent()).setTextColor(getResources().getColor(R.color.color999999));
            }

            // Below API level 23 (M) there is no battery optimization to be exempt from, so the
            // row shows as already on; the short-circuit keeps isIgnoringBatteryOptimizations from
            // being called on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !BatteryHelper.isIgnoringBatteryOptimizations(getActivity())) {
                civBack.setTvContent(getStringRes(R.string.no_open));
                (civBack.getTvContent()).setTextColor(getResources().getColor(R.color.themeColor));
            } else {
                civBack.setTvContent(getResources().getString(R.string.fx_already_on));
                (civBack.getTvContent()).setTextColor(getResources().getColor(R.color.color999999));
            }

            // PushServiceChooseFragment writes the same key, true when HMS was last chosen; the
            // flag picks the push-type row label and defaults to the non-HMS text.
            boolean switch_push_hms_checked = (boolean) getAccountPreferences().getData("switch_push_hms_checked", false);
            civPushType.setTvContent(switch_push_hms_checked ? R.string.set_push_type1 : R.string.set_push_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all four rows; the view id picks the action.
     */
    @OnClick({R.id.civ_push_type, R.id.civ_push, R.id.civ_back, R.id.civ_auto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_auto:
                BatteryHelper.openAutoStartSettings(getActivity());
                break;
            case R.id.civ_back:
                try {
                    if (getActivity() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // If the app is already exempt, the general battery optimization list
                            // opens for review; otherwise a direct exemption request for this
                            // package is made.
                            if (BatteryHelper.isIgnoringBatteryOptimizations(getActivity())) {
                                startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                            } else {
                                Intent intent = new Intent();
                                if (getContext() == null) {
                                    return;
                                }
                                String packageName = getContext().getPackageName();
                                PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                                // The PowerManager check runs again here; if the app is already
                                // exempt, nothing is launched.
                                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    // The request action needs the package as a URI, built as
                                    // 'package:' followed by getPackageName().
                                    intent.setData(Uri.parse("package:" + packageName));
                                    // Request code 100 links the result to the handling in
                                    // onActivityResult.
                                    startActivityForResult(intent, 100);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.civ_push:
                // The notification settings open only when isContextAvailable accepts the current
                // context, so a tap after detach does nothing.
                if (isContextAvailable(getContext())) {
                    NotificationHelper.openNotificationSettings(getContext());
                }
                break;
            case R.id.civ_push_type:
                if (isContextAvailable(getContext())) {
                    ActivityNavigator.open(getContext(), PushServiceChooseActivity.class);
                }
                break;
        }
    }
}
