/*
 * Lists the push services that are usable on this device and lets the user switch between them by
 * uploading the matching stored token. initParams must run before initViews, because it assigns
 * the preferences and adapter that initViews uses. An HMS entry appears only on Huawei devices and
 * an FCM entry only when Google Play services is available; the saved 'switch_push_hms_checked'
 * flag decides which entry is checked. A tap records the position and uploads the token; the check
 * marks move and the flag is saved only after a successful upload.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevo.arm.adapter.PushServiceChooseAdapter;
import com.peldevo.arm.entity.PushServiceEntity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.AccountProvider;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerViewHelper;

public class PushServiceChooseFragment extends BaseFragment {


    @BindView(R.id.title_bar)
    public CustomTitlebar titleBar;
    @BindView(R.id.rv_push_item)
    public RecyclerView rvPushItem;
    /**
     * Backing list shared by the adapter and by the click and upload callbacks; its indices match
     * adapter positions.
     */
    public List<PushServiceEntity> entities = new ArrayList<>();
    public PushServiceChooseAdapter adapter;
    /**
     * Position of the entry last sent for upload; it stays -1 until a tap, and onSuccess uses it
     * to decide which entry becomes checked.
     */
    public int selectedPosition = -1;
    public SharedPreferencesManager preferences;

    /**
     * use this newInstance instead of constructor
     *
     * @return PushServiceChooseFragment
     */
    public static PushServiceChooseFragment newInstance() {
        Bundle args = new Bundle();
        PushServiceChooseFragment fragment = new PushServiceChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_service_choose;
    }

    @Override
    public void initViews() {
        if (getActivity() == null) {
            return;
        }
        boolean switch_push_hms_checked = (boolean) preferences.getData("switch_push_hms_checked", false);
        if (CommonUtils.checkDeviceHuawei()) {
            PushServiceEntity hms = new PushServiceEntity();
            hms.setPushType("hms");
            hms.setChecked(switch_push_hms_checked);
            entities.add(hms);
        }
        if (LocationUtils.isGooglePlayServiceAvailable(getContext())) {
            PushServiceEntity fcm = new PushServiceEntity();
            fcm.setPushType("fcm");
            // When both services are present, the flag decides, e.g. flag true checks HMS and
            // unchecks FCM; when FCM is the only service it is always checked.
            if (CommonUtils.checkDeviceHuawei()) {

                fcm.setChecked(!switch_push_hms_checked);
            } else {
                fcm.setChecked(true);
            }
            entities.add(fcm);
        }
        adapter.setNewData(entities);
    }

    @Override
    public void initParams() {
        if (getActivity() == null) {
            return;
        }

        preferences = ((BaseActivity) getActivity()).getPreferencesManager();
        titleBar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // The adapter is created empty; initViews supplies the entity list later.
        adapter = new PushServiceChooseAdapter(null);
        RecyclerViewHelper.init(getContext(), rvPushItem, false, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With only one service there is nothing to switch to, so taps are ignored.
                if (entities.size() == 1) {
                    return;
                }
                // The token key follows the tapped type: 'hms' reads 'hms_token' and any other
                // type reads 'fcm_token' from app preferences, defaulting to an empty string.
                String push_token = String.valueOf(getAppPreferences().getData(entities.get(position).getPushType().equals("hms") ? "hms_token" : "fcm_token", ""));
                selectedPosition = position;
                uploadPushToken(push_token, entities.get(position).getPushType());
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }


    public final void uploadPushToken(String pushToken, final String pushType) {
        AccountProvider provider = new AccountProvider();
        provider.uploadToken(pushToken, pushType, new ModeCallBack<String>() {
            @Override
            public void onFailed(int code, String error) {
                // On failure, the check marks and the saved flag stay unchanged; only a message is
                // shown.
                showMessage(false, getStringRes(R.string.switch_fail));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Only the entry at selectedPosition becomes checked, e.g. with both services
                    // listed, position 1 checks FCM and unchecks HMS, since HMS is added first.
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(selectedPosition == i);
                    }
                    adapter.setNewData(entities);
                    preferences.putData("switch_push_hms_checked", pushType.equals("hms"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The flag is still saved if redrawing the list throws, so the stored choice
                    // follows the successful upload even when the list could not be refreshed.
                    preferences.putData("switch_push_hms_checked", pushType.equals("hms"));
                }
            }
        });

    }
}
