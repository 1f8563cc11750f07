/*
 * Shows the E911 address and home phone for one defense area, chosen by the areaId argument, and
 * offers an E911 call or a jump to the edit list. newInstance stores areaId. initParams finds the
 * titlebar and views, and initViews requests the area address list and fills the screen from
 * SessionManager's current data. Success events for that request, or for an edit, re-read the
 * area. Labels, texts and the call button all depend on ConfigManager.isE911Available. A call tap
 * checks the network and RECORD_AUDIO; a granted permission shows EnsureDialE911Dialog, and a
 * permission just granted opens OutCallActivity with the area.
 */
package com.peldevo.arm.view.fragment.more;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.peldevo.arm.activity.ENineEditListActivity;
import com.peldevo.arm.activity.OutCallActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.EnsureDialE911Dialog;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.PermissionResultListener;
import unnamed.DialogBuilder;
import unnamed.LinphoneManager;
import unnamed.SessionManager;
import unnamed.ConfigManager;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;

public class ENineShowNewFragment extends BaseEventFragment implements PermissionResultListener {

    public CustomTitlebar titlebar;
    public TextView addressView;
    public TextView phoneView;
    public TextView statusView;
    public TextView titleLabel;
    public TextView addressLabel;
    public TextView homePhoneLabel;
    public LinearLayout callLayout;
    public SharedPreferencesManager prefs;
    public DialogBuilder dialog;
    /**
     * Read from the "areaId" argument in findViews. Bundle.getInt returns 0 when the key is
     * absent.
     */
    public int areaId;

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            // Both actions re-read the area from SessionManager's store; nothing is taken from the
            // event itself.
            case "get_enine_defensearea_addresses_action":
            case "edit_e911_success_action":
                refreshDefenseArea();
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        if (event.getAction().equals("call_911_error_action")) {
            show911ErrorDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_bar_signup;
    }

    public final void requestMicPermission() {
        requestPermission("voice_init_permission", Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void initViews() {
        // The request carries the action name matched in handleEventSuccess, so the screen
        // refreshes again when that event arrives. Meanwhile the next line fills it from what the
        // store already holds.
        SessionManager.getInstance().getDefenseStore().getNetApi().getE911DefenseAreaAddressList("get_enine_defensearea_addresses_action");
        refreshDefenseArea();
    }

    @Override
    public void initListeners() {}

    @Override
    public void initDefaults() {
        // titlebar comes from initParams, which sets it outside its try block.
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_enine_call) {
            if (isActivityAlive(getActivity())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // No confirmation dialog here: the permission check comes first, and
                    // EnsureDialE911Dialog takes the confirmation role.
                    requestMicPermission();
                } else {
                    show911ErrorDialog();
                }
            }
        } else if (id == R.id.iv_left) {
            goBack();
        } else if (id == R.id.tv_right) {
            Bundle bundle = new Bundle();
            // The edit list always receives an empty list serialized to JSON.
            bundle.putString("defense_list_data", GsonUtil.GsonString(new ArrayList<DefenseArea>()));
            ActivityNavigator.start(getContext(), ENineEditListActivity.class, bundle);
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            Bundle bundle = new Bundle();
            // Right after a grant, OutCallActivity opens directly with the current area, without
            // EnsureDialE911Dialog.
            bundle.putSerializable("defense_area", defenseArea);
            ActivityNavigator.start(getActivity(), OutCallActivity.class, bundle);
        } else {
            prefs.putData("voice_init_permission", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void requestPermission(final String spKey, String permission) {
        if (CommonUtils.permissionIsGranted(getActivity(), permission)) {
            // When the permission is already held, the E911 confirmation dialog opens instead of
            // the call screen.
            showE911Dialog();
        } else {
            boolean needOpenPermissionDenyDialog = (boolean) prefs.getData(spKey, false);
            if (!needOpenPermissionDenyDialog) {
                ((BaseActivity) getActivity()).askPermission(this, permission);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    ((BaseActivity) getActivity()).askPermission(this, permission);
                } else {
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    public final void findViews() {
        // Throws when no arguments are set; initParams catches that and the views stay unassigned.
        areaId = getArguments().getInt("areaId");
        prefs = SharedPreferencesManager.getInstance(getActivity());
        addressView = getActivity().findViewById(R.id.tv_enine_fragment_address);
        titleLabel = getActivity().findViewById(R.id.tv_edite911_top_label);
        addressLabel = getActivity().findViewById(R.id.tv_edite911_address_label);
        homePhoneLabel = getActivity().findViewById(R.id.tv_edite911_phone_label);
        phoneView = getActivity().findViewById(R.id.tv_enine_fragment_phone);
        statusView = getActivity().findViewById(R.id.tv_enine_fragment_edit);
        callLayout = getActivity().findViewById(R.id.layout_enine_call);
        callLayout.setEnabled(true);
        callLayout.setBackgroundResource(R.drawable.icon_btn_background_yellow);
        callLayout.setOnClickListener(this);
    }

    public final void updateViews() {
        // Every line below depends on isE911Available. When it is false, the labels are blank,
        // placeholder texts are shown and the call button is hidden.
        titlebar.setTilte(getString(ConfigManager.getInstance().isE911Available() ? R.string.enine_num_911 : R.string.enine_title_edit));
        titleLabel.setTextColor(ConfigManager.getInstance().isE911Available() ? getResources().getColor(R.color.red_f4333c) : getResources().getColor(R.color.color999999));
        addressLabel.setText(ConfigManager.getInstance().isE911Available() ? "Address" : "");
        homePhoneLabel.setText(ConfigManager.getInstance().isE911Available() ? "Home Phone" : "");
        if (ConfigManager.getInstance().isE911Available()) {
            if (defenseArea != null && defenseArea.getAFAddress() != null) {
                if (TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
                    addressView.setText("");
                } else {
                    String addressLine = defenseArea.getAFAddress().getAddressLine();
                    addressView.setText(addressLine);
                }
                // Only the DID is shown, formatted.
                phoneView.setText(LinphoneManager.formatPhoneNumber(defenseArea.getAFAddress().getPSTN().getDID()));
            }
        } else {
            addressView.setText(getResString(R.string.edite911_list_nodata));
            phoneView.setText(getString(R.string.edite911_name_nodata));
        }
        callLayout.setVisibility(ConfigManager.getInstance().isE911Available() ? View.VISIBLE : View.GONE);
    }

    public List<DefenseArea> defenseAreas = new ArrayList<>();
    /**
     * The area matching areaId, looked up again on each refresh and handed to OutCallActivity and
     * EnsureDialE911Dialog.
     */
    public DefenseArea defenseArea;

    public final void refreshDefenseArea() {
        defenseAreas = SessionManager.getInstance().getDefenseStore().getAreaList();
        for (int i = 0; i < defenseAreas.size(); i++) {
            if (areaId == defenseAreas.get(i).getAreaId()) {
                // The status view is shown when the matching area's address status equals 3. If
                // several entries share areaId, the last one decides; if none match, the
                // visibility is left unchanged.
                statusView.setVisibility(defenseAreas.get(i).getAFAddress() != null && defenseAreas.get(i).getAFAddress().getAddressStatus() == 3 ? View.VISIBLE : View.GONE);
            }
        }
        defenseArea = SessionManager.getInstance().getDefenseStore().getAreaById(String.valueOf(areaId));
        // When no area matches, updateViews is skipped, so the title, labels and call button keep
        // their earlier state.
        if (defenseArea == null) return;
        if (defenseArea != null) {
            if (defenseArea.getAFAddress() != null) {
                if (TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
                    addressView.setText("");
                } else {
                    String addressLine = defenseArea.getAFAddress().getAddressLine();
                    addressView.setText(addressLine);
                }
                phoneView.setText(LinphoneManager.formatPhoneNumber(defenseArea.getAFAddress().getPSTN().getDID()));
            }
        }
        // When E911 is available, updateViews writes the same address and phone again and then
        // sets the labels and button.
        updateViews();
    }

    public final void showPermissionDeniedDialog() {
        // The single dialog field is reused: the first call creates it, and later calls dismiss
        // and reconfigure it.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialog = new DialogBuilder(getActivity());
        }
        dialog.setContentLayout(R.layout.dialog_permission_deny);
        dialog.setTitle("");
        dialog.setCancelable(false);
        dialog.setMessage(getResString(R.string.login_permission_message));
        dialog.setShowTwoButtons(false);
        dialog.setOnCloseListener(v -> dialog.dismiss());
        dialog.setSingleButton(getResString(R.string.login_permission_settings), v -> {
            if (getActivity() != null) {
                ActivityHelper.openAppSettings(getActivity());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void show911ErrorDialog() {
        DialogBuilder d911 = new DialogBuilder(getActivity());
        d911.setTitle("");
        // The white background comes from a different resource class than the text colours.
        d911.setNegativeBackground(com.just.agentweb.R.color.white);
        d911.setPositiveBackground(com.just.agentweb.R.color.white);
        d911.setNegativeTextColor(R.color.tool_line);
        d911.setPositiveTextColor(R.color.global_color);
        d911.setShowTwoButtons(true);
        d911.setContent(getResString(R.string.enine_not_network));
        d911.setContentMargins(30, 30);
        d911.setNegativeButton(getResources().getString(R.string.cancel), v -> d911.dismiss());
        d911.setPositiveButton(getResString(R.string.enine_reltry), v -> {
            d911.dismiss();
            if (isActivityAlive(getActivity())) {
                CommonUtils.startSystemCall(getActivity(), false, "911");
            }
        });
        d911.show();
    }

    public EnsureDialE911Dialog e911Dialog;

    public final void showE911Dialog() {
        // do not open a second dialog while one is still showing
        if (e911Dialog != null && e911Dialog.getDialog() != null && e911Dialog.getDialog().isShowing()) {
            return;
        }
        // A new dialog is built with the area current at this moment, under the tag "e911".
        e911Dialog = EnsureDialE911Dialog.newInstance(defenseArea);
        e911Dialog.show(requireFragmentManager(), "e911");
    }


    @Override
    public void initParams() {
        // This is set outside the try block so initDefaults has the titlebar even if findViews
        // throws.
        titlebar = getActivity().findViewById(R.id.titlebar);
        try {
            findViews();
        } catch (Exception e) {
            // Failures are only printed; unlike the offline path, no fallback dialog is shown
            // here.
            e.printStackTrace();
        }
    }

    /**
     * This is the factory that supplies the areaId argument that findViews reads.
     */
    public static ENineShowNewFragment newInstance(int areaId) {
        Bundle args = new Bundle();
        args.putInt("areaId", areaId);
        ENineShowNewFragment f = new ENineShowNewFragment();
        f.setArguments(args);
        return f;
    }

}
