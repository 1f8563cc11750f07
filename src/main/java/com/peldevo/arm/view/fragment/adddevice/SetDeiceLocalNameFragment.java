/*
 * Lets the user pick or type a location name for a device, then sends it as a sensor location
 * rename. onCreate reads the device JSON, the launch mode and the screen width. initViews builds
 * the four preset rooms and restores the saved location. List taps, taps on the room image points
 * and typed text all update the shared selectedPosition/selectedLocation pair, and typed text
 * overrides a preset. Next calls changeLocationName, and the result returns through
 * handleEventSuccess or handleEventFailure, matched on the action tag; in "setup" mode success
 * opens the setup-done screen, otherwise the page closes.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.DeviceSNScanActivity;
import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.activity.ReadyConnectActivity;
import com.peldevo.arm.activity.SetUpOkActivity;
import com.peldevo.arm.activity.SyncWifiActivity;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.adapter.LocationAdapter;
import com.peldevo.arm.entity.PointModel;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.ImagePointLayout;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.just.agentweb.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.DialogBuilder;
import unnamed.EditTextUtils;
import unnamed.KeyboardUtils;
import unnamed.SessionManager;
import unnamed.SoftInputUtils;
import unnamed.ToastUtils;

public class SetDeiceLocalNameFragment extends BaseEventFragment implements CustomTitlebar.TitlebarListener, ImagePointLayout.OnPointClickListener {
    /**
     * Launch mode, read from the "fromwhere" argument. Only the exact value "setup" switches the
     * title bar, button text, success navigation and exit behaviour; any other value, or null,
     * takes the edit path.
     */
    public String fromWhere;

    @BindView(R.id.to_right_iv)
    public ImageView toRightTv;
    @BindView(R.id.to_next_layout)
    public RelativeLayout toNextLayout;

    public int selectedPosition = -1;   // 选中的定位 索引
    public String selectedLocation = ""; // 选中的定位值
    public LocationAdapter locationAdapter;

    @BindView(R.id.rv_locatoin)
    public RecyclerView rvLocatoin;

    @BindView(R.id.tv_next)
    public TextView tvNext;

    @BindView(R.id.et_location)
    public EditText etLocation;
    /**
     * Parsed once in onCreate from deviceInfoJson. Its location seeds the first selection and its
     * ids go into the rename request.
     */
    public Device device;
    public String deviceInfoJson;
    //背景布局
    @BindView(R.id.root_view)
    public RelativeLayout rootView;
    @BindView(R.id.input_layout)
    public RelativeLayout input_layout;
    @BindView(R.id.nestedscrollview)
    public LinearLayout nestedscrollview;

    public SharedPreferencesManager sharedPreferences;
    public ImagePointLayout pointLayout;
    /**
     * Set in onCreate before any view work and used as the room image width in updatePointLayout.
     */
    public int screenWidth;
    public CustomTitlebar titlebar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // An empty selection means neither a preset nor non-blank text is chosen, so Next
                // does nothing.
                if (TextUtils.isEmpty(selectedLocation)) {
                    return;
                } else {
                    changeLocationName();
                }
                break;

            case R.id.back_img:
                // The soft input is hidden only while an activity is attached; the page closes in
                // either case.
                if (isActivityAttached(getActivity())) {
                    SoftInputUtils.hideSoftInput(getActivity());
                }
                closeActivity();
                break;

            case 2131296875:
                showExitDialog();
                break;
            case R.id.nestedscrollview:
                // A tap on the scroll area runs showKeyboard, which moves focus to input_layout
                // and calls KeyboardUtils.hideKeyboard on the edit box.
                showKeyboard();
                break;

            default:
                break;
        }
    }

    @Override
    public void initViews() {
        initLocationList();
        etLocation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME Done action and a hardware Enter key count as submit. Returning
                // true consumes the event; any other action returns false so default handling
                // continues.
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != event
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    showKeyboard();
                    // Submitting with nothing selected only clears focus and sends no request.
                    if (!TextUtils.isEmpty(selectedLocation)) {
                        changeLocationName();
                    }
                    return true;
                }

                return false;
            }
        });
        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Delegates length limiting to EditTextUtils with a cap of 20 on every change.
                EditTextUtils.limitLength(etLocation, 20);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped only for this test. For example, "  " counts as empty and
                // clears the selection, while " Attic " is stored as typed, spaces included.
                if (etLocation.getText().toString().replaceAll(" ", "").length() > 0) {
                    // Redraws the room image with index 5, which is none of the preset positions 0
                    // to 3.
                    updatePointLayout(5);
                    // Typed text replaces any preset choice, so the highlighted icon is cleared;
                    // selectedPosition itself keeps its old value.
                    if (selectedPosition != -1) {
                        selectedLocation = "";
                        if (null != locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon)) {
                            locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon).setSelected(false);
                        }
                    }
                    toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_p);
                    selectedLocation = etLocation.getText().toString();
                } else {
                    toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_u);
                    selectedLocation = "";
                }
            }
        });

        // Restoring the device's saved location is deferred 250 ms on the list, so it runs after
        // initViews has returned.
        rvLocatoin.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(device.getLocation())) {
                    // Compares against the same localized strings that initLocationList puts into
                    // the adapter, so a saved preset re-selects its list position 0 to 3.
                    if (device.getLocation().equals(getStringRes(R.string.pop_localtion_bedroom))) {
                        selectLocation(0);
                    } else if (device.getLocation().equals(getStringRes(R.string.pop_localtion_livingroom))) {
                        selectLocation(1);
                    } else if (device.getLocation().equals(getStringRes(R.string.pop_localtion_corrdoor))) {
                        selectLocation(2);
                    } else if (device.getLocation().equals(getStringRes(R.string.pop_localtion_bathroom))) {
                        selectLocation(3);
                    } else {
                        // A custom name goes into the edit box. setText fires the text watcher,
                        // which sets selectedLocation to the same text again.
                        if (device.getLocation().length() > 0) {
                            updatePointLayout(5);
                            if (selectedPosition != -1) {
                                selectedLocation = "";
                                locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon).setSelected(false);
                            }
                            toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_p);
                            selectedLocation = device.getLocation();
                            etLocation.setText(selectedLocation);
                        } else {
                            toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_u);
                            selectedLocation = "";
                            etLocation.setText("");
                        }
                    }
                }
            }
        }, 250);

    }

    @Override
    public void initListeners() {
        tvNext.setOnClickListener(this);
        nestedscrollview.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        //设置状态栏高度
        titlebar = (CustomTitlebar) getActivity().findViewById(R.id.sync_camera_titlebar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        // In setup mode the title is empty, and the left side shows a black skip label instead of
        // the return icon, with a skip icon on the right.
        if ("setup".equals(fromWhere)) {
            titlebar.setTilte("");
            titlebar.setLeftIcon(0);
            titlebar.setTvLeftTextColor(getActivity().getResources().getColor(R.color.black));
            titlebar.setTvLeft(getStringRes(R.string.setup_title_skip));
            titlebar.setRightIcon(R.mipmap.ic_camera_skip);
        } else {
            titlebar.setTilte(getStringRes(R.string.Set_device_local_fragment_title));
            titlebar.setLeftIcon(R.mipmap.nav_return);
            titlebar.setTvLeft("");
            titlebar.setRightIcon(0);
        }
        // Title bar events are routed to this fragment through its TitlebarListener methods.
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        if (getActivity() != null && getArguments() != null) {
            // Keeps the keyboard hidden on entry and pans the window instead of resizing it when
            // the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            sharedPreferences = SharedPreferencesManager.getInstance(getContext());
            Boolean isFirst = (Boolean) sharedPreferences.getData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
            if ((boolean) isFirst) {
                sharedPreferences.putData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
            } else {
                sharedPreferences.putData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), false);
            }

            // The point image belongs to the host activity's layout, so it is looked up there and
            // first drawn with index 5, so that no preset room is marked.
            pointLayout = getActivity().findViewById(R.id.imagepointlayout);
            updatePointLayout(5);
        }

        if ("setup".equals(fromWhere)) {
            toRightTv.setVisibility(View.VISIBLE);
            tvNext.setText(getStringRes(R.string.payment_finish));
        } else {
            toRightTv.setVisibility(View.GONE);
            tvNext.setText(getStringRes(R.string.dialog_setup_edit_location));
        }

        // Taps on the image points come back through onPointClick.
        pointLayout.setClickPosAction(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_device_location_name;

    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        // The action string is the same tag that changeLocationName passes with the request, so
        // other events are ignored here.
        if (eventSuccess.getAction().equals("change_sensor_location_name")) {
            // The confirmed name is stored under "camera_location" in the book named by
            // getPaperBookKey, before navigating.
            Paper.book(getPaperBookKey()).write("camera_location", selectedLocation);
            if ("setup".equals(fromWhere)) {
                goToSetupOk();
            } else {
                // Outside setup, two "ok" flags go to the default Paper book before the page
                // closes.
                Paper.book().write("isChangeName", "ok");
                Paper.book().write("isChangeNameFromLive", "ok");
                closeActivity();
            }
        }
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        if (eventFailure.getAction().equals("change_sensor_location_name")) {
            // A failure with code 74124 shows a fixed string resource; any other code shows the
            // server's error message.
            if (eventFailure.getCode() == 74124) {
                ToastUtils.show(getStringRes(R.string.device_msg_ssid_fail));
            } else {
                ToastUtils.show(eventFailure.getErrorMsg());
            }
        }
    }

    public final void selectLocation(int index) {

        // Clearing the edit box first matters: setText fires the watcher, which empties
        // selectedLocation, and the value is then set below. In the reverse order the preset
        // choice would be wiped.
        etLocation.setText("");
        if (selectedPosition != -1) {
            if (null != locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon)) {
                locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon).setSelected(false);
            }
        }
        // getViewByPosition can return null when the item view is not available; then only the
        // highlight is skipped, and the selection still updates.
        if (null != locationAdapter.getViewByPosition(index, R.id.iv_menu_icon)) {
            locationAdapter.getViewByPosition(index, R.id.iv_menu_icon).setSelected(true);
        }
        selectedPosition = index;
        // The selection is the adapter's localized string, for example item 1 gives the living
        // room text.
        selectedLocation = locationAdapter.getItem(index);
        toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_p);

        if ("setup".equals(fromWhere)) {
            toRightTv.setVisibility(View.VISIBLE);
            tvNext.setText(getStringRes(R.string.payment_finish));
        } else {
            toRightTv.setVisibility(View.GONE);
            tvNext.setText(getStringRes(R.string.dialog_setup_edit_location));
        }

        // 设置图片点坐标
        updatePointLayout(index);
    }

    public final void initLocationList() {
        List<String> datas = new ArrayList<>();
        // The order here sets the indices 0 to 3 that the image points, the restore matching and
        // selectLocation all rely on.
        datas.add(getStringRes(R.string.pop_localtion_bedroom));
        datas.add(getStringRes(R.string.pop_localtion_livingroom));
        datas.add(getStringRes(R.string.pop_localtion_corrdoor));
        datas.add(getStringRes(R.string.pop_localtion_bathroom));

        // Two columns, so the four rooms form a 2 by 2 grid.
        rvLocatoin.setLayoutManager(new GridLayoutManager(getContext(), 2));
        locationAdapter = new LocationAdapter(datas);
        locationAdapter.bindToRecyclerView(rvLocatoin);

        rvLocatoin.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                showKeyboard();
                selectLocation(position);
            }
        });
    }

    /**
     * 更改定位名
     */
    public final void changeLocationName() {
        // Sends the tag that the result events echo back, with the device id as a string and
        // selectedLocation in two argument positions.
        SessionManager.getInstance().getDefenseStore().getDefenseController().getSecurityDeviceModule().changeSensorLocationName("change_sensor_location_name", selectedLocation, String.valueOf(device.getDeviceId()), device.getOEM(), device.getOEMDeviceId(), device.getDeviceType(), selectedLocation);
    }

    public final void goToSetupOk() {
        ActivityNavigator.startActivity(getContext(), SetUpOkActivity.class, new Bundle());
    }

    /**
     * Cancel from the title bar asks for confirmation only in setup mode; otherwise the page
     * closes at once.
     */
    public void onCancelClicked() {
        if ("setup".equals(fromWhere)) {
            showExitDialog();
        } else {
            closeActivity();
        }
    }

    /**
     * @param index 点的索引
     */
    public final void updatePointLayout(int index) {
        // Four points, in the same order as the adapter rooms, so point i marks room i. Each scale
        // is a fraction of the image size; for example, 0.62 of a 1080-pixel width puts point 0
        // about 669 pixels from the left.
        ArrayList<PointModel> pointModels = new ArrayList<>();
        PointModel pointModel1 = new PointModel();
        pointModel1.width_scale = 0.62f;
        pointModel1.height_scale = 0.61f;
        PointModel pointModel3 = new PointModel();
        pointModel3.width_scale = 0.408f;
        pointModel3.height_scale = 0.6f;
        PointModel pointModel4 = new PointModel();
        pointModel4.width_scale = 0.048f;
        pointModel4.height_scale = 0.535f;
        PointModel pointModel5 = new PointModel();
        pointModel5.width_scale = 0.77f;
        pointModel5.height_scale = 0.58f;
        pointModels.add(pointModel1);
        pointModels.add(pointModel3);
        pointModels.add(pointModel4);
        pointModels.add(pointModel5);


        pointLayout.setPoints(pointModels);
        int mWidth = screenWidth;
        // The image keeps a fixed aspect. For example, a 1080-pixel width gives a height of (int)
        // 699.84 = 699.
        int mHeight = (int) (screenWidth * 0.648f);
        pointLayout.setupLayout(mWidth, mHeight, R.mipmap.location_bg, index, getActivity(), rootView);

    }

    /**
     * Moving focus to input_layout takes it off the edit box, and the attachment check keeps the
     * keyboard call from running without an activity.
     */
    public final void showKeyboard() {
        if (input_layout != null) {
            input_layout.requestFocus();
        }

        if (isActivityAttached(getActivity()) && null != etLocation) {
            KeyboardUtils.hideKeyboard(getActivity(), etLocation);
        }

    }

    public final void showExitDialog() {
        // The local dialog is captured by both button listeners, so each can dismiss it.
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle("");
        dialog.setNegativeBackgroundColor(R.color.white);
        dialog.setPositiveBackgroundColor(R.color.white);
        dialog.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setShowContent(true);
        dialog.setContent(getString(R.string.dialog_stem_skip));
        dialog.setContentPadding(30, 30);
        dialog.setNegativeButton(getResources().getString(R.string.give_up), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(getResources().getString(R.string.exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // In setup mode the listed add-device activities are finished through
                // ActivityStack before this one closes.
                if ("setup".equals(fromWhere)) {
                    // 关闭设备添加流程中的页面
                    ActivityStack.getInstance().finishActivity(SyncWifiActivity.class);
                    ActivityStack.getInstance().finishActivity(ReadyConnectActivity.class);
                    ActivityStack.getInstance().finishActivity(Wifi24ListActivity.class);
                    ActivityStack.getInstance().finishActivity(CameraSettingActivity.class);
                    ActivityStack.getInstance().finishActivity(MediaPlayerActivity.class);
                    ActivityStack.getInstance().finishActivity(DeviceMsgFragment.class);
                    ActivityStack.getInstance().finishActivity(DeviceSNScanActivity.class);
                    closeActivity();
                } else {
                    closeActivity();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onPointClick(int i) {
        showKeyboard();
        // As in selectLocation, the edit box is cleared before the selection is set, because the
        // watcher empties selectedLocation on empty text.
        etLocation.setText("");
        if (selectedPosition != -1) {
            locationAdapter.getViewByPosition(selectedPosition, R.id.iv_menu_icon).setSelected(false);
        }
        locationAdapter.getViewByPosition(i, R.id.iv_menu_icon).setSelected(true);
        selectedPosition = i;
        // Point i and list item i share an index, so a tapped point selects the matching room
        // string.
        selectedLocation = locationAdapter.getItem(selectedPosition);
        toNextLayout.setBackgroundResource(R.drawable.ic_arrow_right_p);

        if ("setup".equals(fromWhere)) {
            toRightTv.setVisibility(View.VISIBLE);
            tvNext.setText(getStringRes(R.string.payment_finish));
        } else {
            toRightTv.setVisibility(View.GONE);
            tvNext.setText(getStringRes(R.string.dialog_setup_edit_location));
        }

        // 设置图片点坐标
        updatePointLayout(i);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is read here because updatePointLayout runs from initParams, before any layout
        // pass. It stays 0 if no activity is attached.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        // Both keys must be present in the arguments. "deviceInfo" holds the JSON that BeanParser
        // turns into the Device.
        fromWhere = getArguments().getString("fromwhere");
        deviceInfoJson = getArguments().getString("deviceInfo");

        device = BeanParser.getBeanFromJson(deviceInfoJson, Device.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view resets the per-login tips flag to false, but only when initParams
        // created the preferences.
        if (sharedPreferences != null) {
            sharedPreferences.putData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), false);
        }
    }

}
