/*
 * Shows a pull-to-refresh list of addresses taken from a session-wide device module and routes
 * taps on them. A reload is requested from the shared controller with an action string. The result
 * comes back as events through handleEventSuccess and handleEventFailure, which pick their case by
 * that same string and then re-read the module's list. Tapping an item checks the item's address
 * data, edit permission and status, then opens the details activity with the item as JSON, shows
 * the examined-address dialog or shows a tip. initParams creates the adapter that initViews uses,
 * so initParams has to run first.
 */
package com.peldevo.arm.view.fragment.more;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.activity.ENineEditDetailsActivity;
import com.peldevo.arm.adapter.ENineEditListAdapter;
import com.peldevo.arm.entity.ENineAddressBean;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.logcontrolpanel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;
import unnamed.PhoneStateHelper;

public class ENineEditListFragment extends BaseEventFragment implements ENineEditListAdapter.OnAddressClickListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ENineEditListAdapter adapter;
    public List<ENineAddressBean.E911AddressBean> addressList = new ArrayList<>();
    public RelativeLayout rlTitle;
    public ImageView ivBack;

    /**
     * The JSON string goes into the fragment's arguments under "jsonBean", so it stays with the
     * fragment when the system recreates it.
     */
    public static ENineEditListFragment newInstance(String jsonBody) {
        Bundle bundle = new Bundle();
        ENineEditListFragment fragment = new ENineEditListFragment();
        bundle.putString("jsonBean", jsonBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enine_edit;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initViews() {
        // Replaces the list with the module's current one and registers this fragment for item
        // clicks. adapter is null until initParams assigns it.
        addressList = SessionManager.getInstance().getDefenseStore().getDefenseController().getSecurityDeviceModule().getE911AddressList();
        adapter.setNewData(addressList);
        adapter.setListener(this);
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initParams() {

        // When the status bar is translucent, the title bar would be drawn under it, so its top
        // margin is set to the status-bar height. For example, a 72 px status bar gives a
        // topMargin of 72.
        initStatusBar();
        rlTitle = getActivity().findViewById(R.id.rl_title_layout);
        if (isStatusBarTranslucent(getActivity())) {
            int statusHeight = PhoneStateHelper.getStatusBarHeight(getActivity());
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
            titleParams.topMargin = statusHeight;
            rlTitle.setLayoutParams(titleParams);
        }
        // These views are looked up in the activity's hierarchy, not the fragment's own view, so
        // they must already be attached to the activity when this runs.
        recyclerView = getActivity().findViewById(R.id.edit_list_recyclerview);
        ivBack = getActivity().findViewById(R.id.iv_back);
        refreshLayout = getActivity().findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new smartRefreshHeader(getContext()));
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // The adapter starts with whatever addressList holds at this moment, which is the initial
        // empty list unless it was already replaced.
        adapter = new ENineEditListAdapter(addressList);
        recyclerView.setAdapter(adapter);
        // With no context or no network, no request is sent and finishRefresh(false) is called instead.
        refreshLayout.setOnRefreshListener(layout -> {
            if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                // The action string passed here must match the case labels in handleEventSuccess
                // and handleEventFailure exactly. Otherwise the refresh spinner would not be
                // finished by either handler.
                SessionManager.getInstance().getDefenseStore().getDefenseController().getE911DefenseAreaAddressList("get_enine_defensearea_addresses_action");
            } else {
                refreshLayout.finishRefresh(false);
            }
        });
        // autoRefresh fires the listener above, so opening the screen starts a load without a pull
        // gesture.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            goBack();
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        // A switch on a String throws NullPointerException if getAction returns null. Actions not
        // listed fall through with no effect.
        switch (action) {
            case "get_enine_defensearea_addresses_action":  //获取地址列表
                // After a successful load, the fresh list is read from the module rather than from
                // the event, then the refresh indicator is stopped as successful.
                addressList = SessionManager.getInstance().getDefenseStore().getDefenseController().getSecurityDeviceModule().getE911AddressList();
                adapter.setNewData(addressList);
                refreshLayout.finishRefresh();
                break;
            case "edit_e911_success_action":     //编辑地址成功
                // After an edit succeeds, the cached list is shown right away and a new load is
                // requested. That load's success arrives in the first case, which refreshes the
                // list again.
                addressList = SessionManager.getInstance().getDefenseStore().getDefenseController().getSecurityDeviceModule().getE911AddressList();
                adapter.setNewData(addressList);
                SessionManager.getInstance().getDefenseStore().getDefenseController().getE911DefenseAreaAddressList("get_enine_defensearea_addresses_action");
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure error) {
        String action = error.getAction();
        switch (action) {
            case "get_enine_defensearea_addresses_action":
                // Only load failures are handled: the spinner is stopped as failed, and other
                // failed actions are ignored.
                refreshLayout.finishRefresh(false);
                break;
        }
    }

    @Override
    public void onAddressClick(int position, int imageResId) {
        // Positions at or beyond the list size are ignored; for example, with 3 items, position 3
        // returns here.
        if (addressList.size() <= position) {
            return;
        }
        if (addressList.get(position).getAddressInfo() == null) {
            showTipDialog(getString(R.string.data_error));
            return;
        }
        // An item is rejected only when both state and DID are null; either one being present lets
        // it through.
        if (addressList.get(position).getAddressInfo().getState() == null
                && addressList.get(position).getAddressInfo().getDID() == null) {
            showTipDialog(getString(R.string.data_error));
            return;
        }
        if (addressList.get(position).isEditPermission()) {
            int addressStatus = addressList.get(position).getAddressInfo().getAddressStatus();
            // A status of 3 in the examine info takes priority over the address's own status and
            // shows that examined address instead of opening details.
            if (addressList.get(position).getExamineAddressInfo() != null && addressList.get(position).getExamineAddressInfo().getAddressStatus() == 3) {
                showExamineAddressDialog(position);
            } else if (addressStatus == 0 || addressStatus == 2) {
                Bundle bundle = new Bundle();
                // The whole item is serialized with Gson under "defense_list_data" for the details
                // activity to read.
                bundle.putString("defense_list_data", GsonUtil.GsonString(addressList.get(position)));
                ActivityNavigator.startActivity(getContext(), ENineEditDetailsActivity.class, bundle);
            } else if (addressStatus == 3 || addressStatus == -1) {
                Bundle bundle = new Bundle();
                bundle.putString("defense_list_data", GsonUtil.GsonString(addressList.get(position)));
                ActivityNavigator.startActivity(getContext(), ENineEditDetailsActivity.class, bundle);
                Logger2.debug("e911log", "此时ExamineAddressIn=null,AddressInfo中AddressStatus=3");
            } else {
                showTipDialog(getString(R.string.data_error));
            }
        } else {
            // Items without edit permission only show a message and open nothing.
            showTipDialog(getString(R.string.only_system_points_be_edited));
        }

    }

    /**
     * Builds a single-button message dialog whose button only dismisses it. It needs the fragment
     * attached, since it uses getActivity and getResources.
     */
    public void showTipDialog(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.setThemeColor(R.color.global_color);
        dialogBuilder.setMessageVisible(true);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setMessageTextSize(18);
        dialogBuilder.setMessagePadding(30, 30);
        dialogBuilder.setSingleButtonMode();
        dialogBuilder.setPositiveButton(getResources().getString(R.string.more_dialog_cancel), v -> {
            dialogBuilder.dismiss();
        });
        dialogBuilder.show();
    }

    public void showExamineAddressDialog(int position) {
        // This method assumes the examine info is non-null. Its only shown caller, onAddressClick,
        // checks that before calling it.
        ENineAddressBean.E911AddressBean.ExamineAddressInfoBean examineAddressIn = addressList.get(position).getExamineAddressInfo();
        // A missing first address line is replaced by a default string resource, while the other
        // missing fields show as blank text.
        String areaAddress = TextUtils.isEmpty(examineAddressIn.getAddress1()) ? mContext.getString(R.string.defense_address_area_default) : examineAddressIn.getAddress1();
        String aptAddress = TextUtils.isEmpty(examineAddressIn.getAddress2()) ? "" : examineAddressIn.getAddress2();
        String cityAddress = TextUtils.isEmpty(examineAddressIn.getCity()) ? "" : examineAddressIn.getCity();
        String province = TextUtils.isEmpty(examineAddressIn.getState()) ? "" : examineAddressIn.getState();
        String zipcode = TextUtils.isEmpty(examineAddressIn.getZip()) ? "" : examineAddressIn.getZip();
        String phone = TextUtils.isEmpty(examineAddressIn.getDID()) ? "" : examineAddressIn.getDID();
        final Dialog dialog = new Dialog(getActivity(), R.style.customerDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_examine_address_failed, null);
        TextView tvAreaAddress = (TextView) view.findViewById(R.id.tv_area_address);
        TextView tvAptAddress = (TextView) view.findViewById(R.id.tv_apt_address);
        TextView tvCityAddress = (TextView) view.findViewById(R.id.tv_city);
        TextView tvProvince = (TextView) view.findViewById(R.id.tv_province);
        TextView tvZipcode = (TextView) view.findViewById(R.id.tv_zipcode);
        // phone number view of the dialog layout
        TextView tvPhone = (TextView) view.findViewById(2131297154);
        tvAreaAddress.setText(areaAddress);
        tvAptAddress.setText(aptAddress);
        tvCityAddress.setText(cityAddress);
        tvProvince.setText(province);
        tvZipcode.setText(zipcode);
        // Dashes are stripped before formatting; for example, "555-123-4567" becomes "5551234567"
        // before it is passed to displayFormatTenPhone.
        tvPhone.setText(CommonUtils.displayFormatTenPhone(phone.replaceAll("-", "")));
        // The close icon and the confirm button both only cancel the dialog; neither triggers any
        // other action.
        view.findViewById(R.id.cancel_symbol_iv).setOnClickListener(v -> {
            dialog.cancel();
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.setContentView(view);
        // The dialog window is anchored to the bottom at full width with wrapped height, and a
        // touch outside it cancels it.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
