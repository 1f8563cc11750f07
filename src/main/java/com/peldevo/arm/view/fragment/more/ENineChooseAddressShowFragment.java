/*
 * Lists defense areas that carry E911 addresses and starts the steps toward an emergency call for
 * the one tapped. initParams shows the list cached in the defense store at once, and initViews
 * asks the service for a fresh list; when a success event arrives for that request or for an edit,
 * the list is read from the store again and pushed into the adapter. A tapped area leads to a
 * call-911 dialog when offline, to E911DescActivity when its address is not valid, and otherwise
 * through a RECORD_AUDIO permission check to the EnsureDialE911Dialog. The right title-bar button
 * hands the whole list, as JSON, to ENineEditListActivity.
 */
package com.peldevo.arm.view.fragment.more;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.activity.E911DescActivity;
import com.peldevo.arm.activity.ENineEditListActivity;
import com.peldevo.arm.adapter.ENineAddressListAdapter;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.EnsureDialE911Dialog;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.PermissionResultListener;
import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;
import unnamed.RecyclerViewHelper;

public class ENineChooseAddressShowFragment extends BaseEventFragment implements PermissionResultListener {

    @BindView(R.id.title_bar)
    public CustomTitlebar titlebar;

    @BindView(R.id.rv_address)
    public RecyclerView rvAddress;

    /**
     * Reassigned from the store on each reload, and sent as JSON to the edit screen.
     */
    public List<DefenseArea> addressList = new ArrayList<>();
    public ENineAddressListAdapter addressAdapter;
    public EnsureDialE911Dialog ensureDialog;
    /**
     * Set on each tap before any check, so a dialog opened later from the permission callback uses
     * the last tapped area.
     */
    public DefenseArea selectedArea;
    public DialogBuilder tipDialog;

    public static ENineChooseAddressShowFragment newInstance() {
        ENineChooseAddressShowFragment fragment = new ENineChooseAddressShowFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        // The action string here is matched in handleEventSuccess to refresh the list.
        SessionManager.getInstance().getDefenseStore().getDefenseService().getE911DefenseAreaAddressList("get_enine_defensearea_addresses_action");
    }

    @Override
    public void initListeners() {
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        applyStatusBarHeight(titlebar.getmViewStatus());
        addressList = SessionManager.getInstance().getDefenseStore().getE911AreaList();
        addressAdapter = new ENineAddressListAdapter(addressList);
        RecyclerViewHelper.setup(getContext(), rvAddress, false, addressAdapter);
        rvAddress.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedArea = addressAdapter.getData().get(position);
                // The network check comes first, so an offline user is offered a direct 911 call
                // even when the address is not valid.
                if (!NetworkUtils.isConnected(getContext())) {
                    showCallDialog();
                    return;
                }
                if (!selectedArea.isE911Valid()) {
                    Bundle bundle = new Bundle();
                    // The area id is passed as a string built by concatenation.
                    bundle.putString("areaId", "" + selectedArea.getAreaId());
                    ActivityNavigator.startActivity(getContext(), E911DescActivity.class, bundle);
                    return;
                }
                // voice_init_permission is the preference key that checkPermission reads and
                // onPermissionResult writes.
                checkPermission("voice_init_permission", Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    /**
     * Granted permission opens the confirm dialog directly. Otherwise, while the key is unset the
     * permission is requested; once it is set, shouldShowRequestPermissionRationale decides: false
     * leads to the settings dialog, true requests the permission again.
     */
    public final void checkPermission(String key, String permission) {
        if (CommonUtils.permissionIsGranted(getActivity(), permission)) {
            showEnsureDialog();
        } else {
            if (!(boolean) getAppPreferences().getData(key, false)) {
                ((BaseActivity) getActivity()).checkPermissions(this, permission);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    showPermissionDeniedDialog();
                } else {
                    ((BaseActivity) getActivity()).checkPermissions(this, permission);
                }
            }
        }
    }

    public final void showPermissionDeniedDialog() {
        // Repeated taps keep the dialog already on screen instead of stacking another one.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new DialogBuilder(getActivity());
        tipDialog.setIcon(2131558934);
        tipDialog.setTitle("");
        tipDialog.setCancelable(false);
        tipDialog.setContent(getStringRes(R.string.permission_grant_tip));
        tipDialog.setButtonBarVisible(false);
        tipDialog.setCloseListener(v -> {
            tipDialog.dismiss();
        });
        // The dialog is dismissed only when an activity is still attached to open the app settings
        // from.
        tipDialog.setConfirmButton(getStringRes(R.string.grant_permission), v -> {
            if (getActivity() != null) {
                ActivityHelper.openAppSettings(getActivity());
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onPermissionResult(boolean isPermissionDenied) {
        // A true argument opens the confirm dialog; false stores the voice_init_permission key, so
        // later taps go through the rationale branch of checkPermission.
        if (isPermissionDenied) {
            showEnsureDialog();
        } else {
            getAppPreferences().putData("voice_init_permission", true);
        }
    }

    public final void showEnsureDialog() {
        // Skips when the confirm dialog is already showing; otherwise a new one is built for
        // selectedArea.
        if (ensureDialog != null && ensureDialog.getDialog() != null && ensureDialog.getDialog().isShowing()) {
            return;
        }
        this.ensureDialog = EnsureDialE911Dialog.newInstance(selectedArea);
        this.ensureDialog.show(requireFragmentManager(), "e911");
    }

    public final void showCallDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle("");
        builder.setHeaderImage(R.color.white);
        builder.setButtonBackground(R.color.white);
        builder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        builder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        builder.setButtonBarVisible(true);
        builder.setMessage(getStringRes(R.string.no_networkt_please_call_911));
        builder.setMessagePadding(30, 30);
        builder.setNegativeButton(getResources().getString(R.string.app_think), v -> builder.dismiss());
        // Dismisses first, then places the call only if the fragment is still attached to an
        // activity.
        builder.setPositiveButton(getStringRes(R.string.app_call911), v -> {
            builder.dismiss();
            if (isActivityAttached(getActivity())) {
                CommonUtils.startSystemCall(getActivity(), false, "911");
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                // The list is passed as a JSON string under defense_list_data.
                bundle.putString("defense_list_data", GsonUtil.GsonString(addressList));
                ActivityNavigator.startActivity(getContext(), ENineEditListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "get_enine_defensearea_addresses_action":
            case "edit_e911_success_action":
                // Both the initial fetch and a completed edit end here; the list is re-read from
                // the store rather than taken from the event.
                addressList = SessionManager.getInstance().getDefenseStore().getE911AreaList();
                addressAdapter.setNewData(addressList);
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enine_choose_address_show;
    }
}
