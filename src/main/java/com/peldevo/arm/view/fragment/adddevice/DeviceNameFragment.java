/*
 * Lets the user set a device's location name, either by picking one of six preset names in a
 * two-column grid or by typing one. The grid, the text box and submission all share
 * selectedLocation, with selectedPosition tracking which grid cell is highlighted. In the setup
 * flow the next button carries the name on to the 2.4 GHz Wi-Fi list. Otherwise the save button
 * sends a changeLocationName request tagged "change_sensor_location_name", and the matching
 * success event stores the name and closes the screen. Shortly after the views are built, the
 * device's current location is preselected.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.adapter.LocationAdapter;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.EditTextUtils;
import unnamed.SessionManager;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;

public class DeviceNameFragment extends BaseEventFragment {

    public LocationAdapter locationAdapter;

    /**
     * A value of -1 means no grid cell is highlighted. Otherwise it is an index from 0 to 5 into
     * the preset list.
     */
    public int selectedPosition = -1;

    public SharedPreferencesManager mSharedPreferences;

    @BindView(R.id.et_location)
    public EditText etLocation;

    @BindView(R.id.input_layout)
    public RelativeLayout input_layout;

    @BindView(R.id.nestedscrollview)
    public LinearLayout nestedscrollview;

    public CustomTitlebar titlebar;

    @BindView(R.id.rootView)
    public RelativeLayout rootView;

    @BindView(R.id.rv_locatoin)
    public RecyclerView rvLocatoin;

    @BindView(R.id.to_next_layout)
    public RelativeLayout toNextLayout;

    @BindView(R.id.to_right_tv)
    public ImageView toRightTv;

    @BindView(R.id.tv_next)
    public TextView tvNext;

    public String fromWhere;

    public String deviceInfo;

    public Device device;

    /**
     * An empty string means there is nothing to submit, and both the next button and the keyboard
     * action ignore it.
     */
    public String selectedLocation = "";

    public static DeviceNameFragment newInstance(String fromwhere, String deviceInfo) {
        Bundle args = new Bundle();
        args.putString("fromwhere", fromwhere);
        args.putString("deviceInfo", deviceInfo);
        DeviceNameFragment fragment = new DeviceNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        // The action tag filters out events meant for other screens. Only failure code 74124 shows
        // the no-network string; every other failure shows the server's error text.
        if (event.getAction().equals("change_sensor_location_name")) {
            if (event.getCode() == 74124){
                ToastUtils.show(getStringRes(R.string.No_network_connection));
            }else{
                ToastUtils.show(event.getErrorMsg());
            }

        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        if (event.getAction().equals("change_sensor_location_name")) {
            // The chosen name is stored under camera_location in the book named by
            // getPaperBookKey. Outside setup, two "ok" flags also go into the default book before
            // the screen closes.
            Paper.book(getPaperBookKey()).write("camera_location", selectedLocation);
            if (!"setup".equals(fromWhere)) {
                Paper.book().write("isChangeName", "ok");
                Paper.book().write("isChangeNameFromLive", "ok");
                closeActivity();
            }
        }
    }

    public final void openWifi24List() {
        // mSharedPreferences is only set in initParams when both the activity and the arguments
        // exist.
        mSharedPreferences.putData("SETUP_FROM", "FROM_NEW_SETUP");
        Bundle bundle = new Bundle();
        bundle.putString("channel", device.getChannelNo());
        // Both devicemodel and deviceInfo carry the same device JSON string.
        bundle.putString("devicemodel", deviceInfo);
        bundle.putString("deviceInfo", deviceInfo);
        bundle.putString("fromwhere", "setup");
        bundle.putString("device_name", selectedLocation);
        ActivityNavigator.startActivity(getContext(), Wifi24ListActivity.class, bundle);
    }

    public final void showKeyboard() {
        // The null checks let this run from the grid and keyboard callbacks even after the views
        // have been unbound or the fragment has detached.
        if (input_layout != null) {
            input_layout.requestFocus();
        }
        if (isActivityAttached(getActivity()) && etLocation != null) {
            KeyboardUtils.show(getActivity(), etLocation);
        }
    }

    public final void setupLocationList() {
        // The order of this list gives the grid indexes 0 to 5 that the preselect chain in
        // initViews relies on.
        List<String> locationItems = new ArrayList<>();
        locationItems.add(getStringRes(R.string.ID_CAMERA_SENSOR));
        locationItems.add(getStringRes(R.string.ID_BACKDOOR_SENSOR));
        locationItems.add(getStringRes(R.string.ID_FRONTDOOR_SENSOR));
        locationItems.add(getStringRes(R.string.ID_INSIDE_SENSOR));
        locationItems.add(getStringRes(R.string.ID_OUTSIDE_SENSOR));
        locationItems.add(getStringRes(R.string.ID_POOL_SENSOR));
        rvLocatoin.setLayoutManager(new GridLayoutManager(getContext(), 2));
        locationAdapter = new LocationAdapter(locationItems);
        locationAdapter.bindToRecyclerView(rvLocatoin);
        rvLocatoin.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                showKeyboard();
                selectLocationItem(position);
            }
        });
    }

    public void goBack() {
        closeActivity();
    }

    public final void selectLocationItem(int position) {
        // Clearing the text fires afterTextChanged, which sets selectedLocation to empty and turns
        // the button gray. The lines below must run after it to restore the choice. Selecting
        // index 2 after index 0 unhighlights cell 0, highlights cell 2 and stores the third preset
        // string.
        etLocation.setText("");
        // getViewByPosition returns null for cells not currently laid out, so only views that
        // exist are toggled.
        if (selectedPosition != -1 && locationAdapter.getViewByPosition(selectedPosition, R.id.tv_location) != null) {
            locationAdapter.getViewByPosition(selectedPosition, R.id.tv_location).setSelected(false);
        }
        if (locationAdapter.getViewByPosition(position, R.id.tv_location) != null) {
            locationAdapter.getViewByPosition(position, R.id.tv_location).setSelected(true);
        }
        selectedPosition = position;
        //表示选择第几个区域选项
        selectedLocation = locationAdapter.getItem(position);
        toNextLayout.setBackgroundResource(R.drawable.red_bg_corner);
        if ("setup".equals(fromWhere)) {
            toRightTv.setVisibility(View.VISIBLE);
            tvNext.setText(getStringRes(R.string.cs_multipat_frequency_mode6_next));
        } else {
            toRightTv.setVisibility(View.GONE);
            tvNext.setText(getStringRes(R.string.Save));
        }
    }

    public final void submitLocationName() {
        // selectedLocation is passed twice and the device id is sent as a string. The action tag
        // must match the one both event handlers check.
        SessionManager.getInstance().getDefenseStore().getModuleProvider().getSecurityDeviceModule().changeLocationName("change_sensor_location_name", selectedLocation, String.valueOf(device.getDeviceId()), device.getOEM(), device.getOEMDeviceId(), device.getDeviceType(), selectedLocation);
    }

    public final void showConfirmDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle("");
        builder.setLeftBackgroundColor(com.just.agentweb.R.color.white);
        builder.setRightBackgroundColor(com.just.agentweb.R.color.white);
        builder.setLeftTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        builder.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        builder.setContentVisible(true);
        builder.setContent(getString(R.string.no_device_location));
        builder.setContentMargin(30, 30);
        // The left button only closes the dialog, while the right one also unwinds the activity
        // stack back to the main screen.
        builder.setLeftButton(getResources().getString(R.string.setup_later), v -> builder.dismiss());
        builder.setRightButton(getResources().getString(R.string.continue_caps), v -> {
            builder.dismiss();
            ActivityStack.getInstance().returnToMain();
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                if (isActivityAttached(getActivity())) {
                    // The keyboard is hidden before closing so it doesn't stay up over the
                    // previous screen.
                    DensityUtils.hideKeyboard(getActivity());
                }
                closeActivity();
                break;
            }
            case R.id.iv_right: {
                showConfirmDialog();
                break;
            }
            case R.id.nestedscrollview:
                showKeyboard();
                break;
            case R.id.tv_next:
                // With nothing chosen or typed, the tap is ignored.
                if (TextUtils.isEmpty(selectedLocation)) {
                    return;
                }

                if ("setup".equals(fromWhere)) {
                    openWifi24List();
                } else {
                    submitLocationName();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed here in onCreate, before the fragment's view is built, so fromWhere
        // and device are set before the init methods read them.
        fromWhere = getArguments().getString("fromwhere");
        deviceInfo = getArguments().getString("deviceInfo");
        device = BeanParser.getBeanFromJson(deviceInfo, Device.class);
    }

    @Override
    public void initViews() {
        setupLocationList();
        etLocation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done or Enter acts like tv_next: nothing happens without a choice, setup opens the
        // Wi-Fi list, otherwise the current selectedLocation goes to the server.
        etLocation.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                showKeyboard();
                if (TextUtils.isEmpty(selectedLocation)) {
                    return true;
                }
                if ("setup".equals(fromWhere)) {
                    openWifi24List();
                } else {
                    submitLocationName();
                }
                return true;
            }
            return false;
        });
        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped only for the emptiness test, so "  " counts as empty while "
                // Den" is kept with its leading space. Typed text also clears the grid highlight.
                if (etLocation.getText().toString().replaceAll(" ", "").length() > 0) {
                    if (selectedPosition != -1) {
                        selectedLocation = "";
                        if (locationAdapter.getViewByPosition(selectedPosition, R.id.tv_location) != null) {
                            locationAdapter.getViewByPosition(selectedPosition, R.id.tv_location).setSelected(false);
                        }
                    }
                    toNextLayout.setBackgroundResource(R.drawable.red_bg_corner);
                    selectedLocation = etLocation.getText().toString();
                } else {
                    toNextLayout.setBackgroundResource(R.drawable.gray_bg_corner);
                    selectedLocation = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit passes through EditTextUtils.limitLength with a limit of 20.
                EditTextUtils.limitLength(etLocation, 20);
            }
        });

        // The 250 ms delay gives the grid time to lay out the cells that selectLocationItem
        // highlights.
        rvLocatoin.postDelayed(() -> {
            // A stored location equal to a preset selects its cell. Any other non-empty value is
            // put into the text box, which also fires afterTextChanged. With no stored location,
            // the first preset is chosen by default.
            if (!TextUtils.isEmpty(device.getLocation())) {
                if (device.getLocation().equals(getStringRes(R.string.ID_CAMERA_SENSOR))) {
                    selectLocationItem(0);
                } else if (device.getLocation().equals(getStringRes(R.string.ID_BACKDOOR_SENSOR))) {
                    selectLocationItem(1);
                } else if (device.getLocation().equals(getStringRes(R.string.ID_FRONTDOOR_SENSOR))) {
                    selectLocationItem(2);
                } else if (device.getLocation().equals(getStringRes(R.string.ID_INSIDE_SENSOR))) {
                    selectLocationItem(3);
                } else if (device.getLocation().equals(getStringRes(R.string.ID_OUTSIDE_SENSOR))) {
                    selectLocationItem(4);
                } else if (device.getLocation().equals(getStringRes(R.string.ID_POOL_SENSOR))) {
                    selectLocationItem(5);
                } else if (device.getLocation().length() > 0) {
                    if (selectedPosition != -1) {
                        selectedLocation = "";
                        locationAdapter.getViewByPosition(selectedPosition, R.id.tv_location).setSelected(false);
                    }
                    toNextLayout.setBackgroundResource(R.drawable.red_bg_corner);
                    selectedLocation = device.getLocation();
                    etLocation.setText(selectedLocation);
                } else {
                    toNextLayout.setBackgroundResource(R.drawable.gray_bg_corner);
                    selectedLocation = "";
                    etLocation.setText("");
                }
            }else{
                selectLocationItem(0);
            }
        }, 250);
    }

    @Override
    public void initListeners() {
        // The title bar's iv_left and iv_right clicks arrive through setAction in initDefaults
        // rather than here.
        tvNext.setOnClickListener(this);
        nestedscrollview.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        titlebar = getActivity().findViewById(R.id.header_layout);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte(getStringRes(R.string.device_location));
        if (!"setup".equals(fromWhere)) {
            // Outside the setup flow the title bar's right icon is set to 0.
            titlebar.setRightIcon(0);
        }
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        if (getActivity() != null && getArguments() != null) {
            // The keyboard starts hidden and the window pans instead of resizing when the keyboard
            // shows.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mSharedPreferences = SharedPreferencesManager.getInstance(getContext());
        }
        // The button label uses the same setup/other rule as selectLocationItem, so it is correct
        // before anything is chosen.
        if ("setup".equals(fromWhere)) {
            toRightTv.setVisibility(View.VISIBLE);
            tvNext.setText(getStringRes(R.string.cs_multipat_frequency_mode6_next));
        } else {
            toRightTv.setVisibility(View.GONE);
            tvNext.setText(getStringRes(R.string.Save));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_name;
    }
}
