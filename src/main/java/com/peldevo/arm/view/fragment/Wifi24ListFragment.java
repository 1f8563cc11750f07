/*
 * Shows the Wi‑Fi networks the phone can see, narrowed to 2.4 GHz ones, so the user can pick one
 * and type its password before device setup continues in ReadyConnectActivity. Every onResume runs
 * a chain of gates: checkLocationPermission, then checkWifiConnected, then loadWifiList. Each gate
 * either moves on or shows a dialog that leads to system settings or closes the activity. The
 * nested ScanResultAdapter binds the rows and writes the chosen row, the typed password and the
 * connect-button state into fragment fields that connectWithPassword later reads. Chosen SSIDs and
 * passwords are kept in SharedPreferencesManager so rows can be refilled on later visits, and
 * setup milestones are sent to the event reporter together with fields of the parsed Device.
 */
package com.peldevo.arm.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.activity.ReadyConnectActivity;
import com.peldevo.arm.entity.SetUpInfo;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.view.assembly.CustomTitlebar1;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppPaths;
import unnamed.ActivityHelper;
import unnamed.PermissionResultListener;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.BitmapDiskCache;
import unnamed.PhoneStateHelper;
import unnamed.WifiUtils;

/**
 * Receives title-bar actions and permission results from its host BaseActivity. The connect button
 * and the title bar belong to the host activity's layout, so they are looked up through
 * getActivity() rather than in the fragment's own view.
 */
public class Wifi24ListFragment
extends BaseEventFragment
implements CustomTitlebar1.OnTitleActionListener,
PermissionResultListener {
    /**
     * Bound from the fragment layout; its layout manager and adapter are set only in initParams,
     * so nothing is shown when there is no activity or no arguments.
     */
    @BindView(com.galrivio.softphone2.R.id.setup_wifi_recy)
    public RecyclerView recyclerview;
    /**
     * These five strings are filled in initParams from the arguments written by newInstance, and
     * openReadyConnectActivity passes them on unchanged under the same keys.
     */
    public String channel;
    public String deviceModel;
    public String deviceInfo;
    public String fromWhere;
    public String deviceName;
    /**
     * Parsed from the deviceInfo JSON. initParams and filterScanResults call its getters directly,
     * so deviceInfo must parse to a device.
     */
    public Device device;
    /**
     * Backing list of the adapter. loadWifiList replaces this reference with the filtered scan
     * list, and row clicks are ignored while it is empty.
     */
    public List<ScanResult> scanResults = new ArrayList<>();
    public ScanResultAdapter adapter;
    /**
     * Adapter position of the secured row whose password area is open, or -1 when no row is open.
     * The value comes from getAdapterPosition, so it counts the header view, and convert compares
     * it against the same kind of value.
     */
    public int selectedPosition = -1;
    /**
     * Enabled only while a secured row is selected and, once typing starts, only while that row's
     * password box is not empty.
     */
    public RelativeLayout connectButton;
    /**
     * Password of the selected row, copied from its box when the row is clicked and again on every
     * text change in that row.
     */
    public String password;
    public ScanResult selectedResult;
    public SharedPreferencesManager prefs;
    /**
     * Both dialogs are built on first use and then reused; later calls only dismiss and show them
     * again.
     */
    public DialogBuilder wifiDialog;
    public DialogBuilder locationDialog;
    /**
     * Inflated once and reused both when there is no network and when the network is not Wi‑Fi.
     */
    public View emptyView;

    public Wifi24ListFragment() {
    }

    /**
     * Packs the five strings under the keys that initParams reads back. A key spelled differently
     * on either side would arrive as null.
     */
    public static Wifi24ListFragment newInstance(String channel, String deviceModel, String deviceInfo, String fromWhere, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putString("devicemodel", deviceModel);
        bundle.putString("deviceInfo", deviceInfo);
        bundle.putString("fromwhere", fromWhere);
        bundle.putString("device_name", deviceName);
        Wifi24ListFragment wifi24ListFragment = new Wifi24ListFragment();
        wifi24ListFragment.setArguments(bundle);
        return wifi24ListFragment;
    }

    /**
     * Attaches the device model, version, OEM device id and OEM to the setup event. Each value is
     * turned into text with + "", so a null getter result is sent as the text "null". Without a
     * device the IPCameraBo keeps its defaults.
     */
    public final void sendSetUpInfo(SetUpInfo setUpInfo) {
        IPCameraBo iPCameraBo = new IPCameraBo();
        if (this.device != null) {
            iPCameraBo.setModel(this.device.getModel() + "");
            iPCameraBo.setDeviceVersion(this.device.getDeviceVersion() + "");
            iPCameraBo.setOEMDeviceId(this.device.getOEMDeviceId() + "");
            iPCameraBo.setOEM(this.device.getOEM() + "");
        }
        MetisEventReporter.recordSetupTimeline(setUpInfo, iPCameraBo);
    }

    /**
     * Builds the location-permission explainer only once. On later calls the existing dialog is
     * dismissed and shown again, so it is never stacked. Its button asks the host BaseActivity for
     * the permissions, and the answer comes back through onPermissionResult.
     */
    public final void showPermissionRequestDialog() {
        if (this.locationDialog != null) {
            this.locationDialog.dismissDialog();
        } else {
            this.locationDialog = new DialogBuilder(this.getActivity());
            this.locationDialog.setHeaderImage(2131558933);
            this.locationDialog.setTitleText(this.getStringRes(com.galrivio.softphone2.R.string.ensure_acquire_location_message));
            this.locationDialog.setCanCancel(false);
            this.locationDialog.setMessageText(this.getStringRes(com.galrivio.softphone2.R.string.acquire_location_message));
            this.locationDialog.setTwoButtons(false);
            this.locationDialog.setSingleButton(this.getStringRes(com.galrivio.softphone2.R.string.ensure_location), new View.OnClickListener(){

                public void onClick(View view) {
                    Wifi24ListFragment.this.locationDialog.dismissDialog();
                    if (Wifi24ListFragment.this.getActivity() != null) {
                        // From API 29 on, background location is requested together with fine and
                        // coarse location; earlier levels ask only for the two foreground
                        // permissions.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ((BaseActivity)Wifi24ListFragment.this.getActivity()).checkPermissions(Wifi24ListFragment.this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
                        } else {
                            ((BaseActivity)Wifi24ListFragment.this.getActivity()).checkPermissions(Wifi24ListFragment.this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                        }
                    }
                }
            });
        }
        this.locationDialog.showDialog();
    }

    /**
     * Forwards the five argument values under the keys newInstance uses, so ReadyConnectActivity
     * receives what this fragment received. The chosen network and password travel separately, in
     * the click_ssid and click_psd preferences.
     */
    public final void openReadyConnectActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", this.channel);
        bundle.putString("devicemodel", this.deviceModel);
        bundle.putString("deviceInfo", this.deviceInfo);
        bundle.putString("fromwhere", this.fromWhere);
        bundle.putString("device_name", this.deviceName);
        ActivityNavigator.startActivity(this.getContext(), ReadyConnectActivity.class, bundle);
    }

    /**
     * Picks a system Wi‑Fi screen by number: 1 opens the network picker action, and 0 and 2 open
     * the Wi‑Fi settings screen. Callers pass 1 first and fall back to 0 if starting the picker
     * throws.
     */
    public final void openSettingsByType(int n) {
        switch (n) {
            default: {
                break;
            }
            case 3: {
                new Intent().setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                break;
            }
            case 2: {
                this.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                this.startActivity(intent);
                break;
            }
            case 0: {
                this.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            }
        }
    }

    /**
     * Shown by loadWifiList when the scan comes back empty and GPS is off. Both buttons close the
     * activity; the positive one first opens the location source settings.
     */
    public final void showLocationSettingsDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
        dialogBuilder.setTitleText("");
        dialogBuilder.setCanCancel(false);
        dialogBuilder.setNegativeBackground(R.color.white);
        dialogBuilder.setPositiveBackground(R.color.white);
        dialogBuilder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialogBuilder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialogBuilder.setTwoButtons(true);
        dialogBuilder.setContentText(this.getStringRes(com.galrivio.softphone2.R.string.location_permission_dialog_tips_GPS));
        dialogBuilder.setContentPadding(30, 30);
        dialogBuilder.setNegativeButton(this.getResources().getString(com.galrivio.softphone2.R.string.cancel_wifi_para), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                Wifi24ListFragment.this.closeActivity();
            }
        });
        dialogBuilder.setPositiveButton(this.getResources().getString(2131755811), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                Wifi24ListFragment.this.startActivity(intent);
                Wifi24ListFragment.this.closeActivity();
            }
        });
        dialogBuilder.showDialog();
    }

    /**
     * Shown when Wi‑Fi is connected and GPS is on, but the scan still returns nothing. Cancel
     * closes the activity. The positive button leaves it open, so onResume scans again when the
     * user comes back from settings.
     */
    public final void showWifiFailedDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
        dialogBuilder.setTitleText("");
        dialogBuilder.setCanCancel(false);
        dialogBuilder.setNegativeBackground(R.color.white);
        dialogBuilder.setPositiveBackground(R.color.white);
        dialogBuilder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialogBuilder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialogBuilder.setTwoButtons(true);
        dialogBuilder.setContentText(this.getStringRes(2131755978));
        dialogBuilder.setContentPadding(30, 30);
        dialogBuilder.setNegativeButton(this.getResources().getString(com.galrivio.softphone2.R.string.cancel_wifi_para), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                Wifi24ListFragment.this.closeActivity();
            }
        });
        dialogBuilder.setPositiveButton(this.getResources().getString(2131755811), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                // Starting the picker action throws when no activity on the device can handle it,
                // so the plain Wi‑Fi settings screen is the fallback.
                try {
                    Wifi24ListFragment.this.openSettingsByType(1);
                }
                catch (Exception exception) {
                    Wifi24ListFragment.this.openSettingsByType(0);
                }
            }
        });
        dialogBuilder.showDialog();
    }

    /**
     * Shown when a refusal was recorded and the system will no longer show its own prompt. The
     * only way forward is the app's settings screen; closing the dialog closes the activity.
     */
    public final void showPermissionDeniedDialog() {
        if (this.wifiDialog != null) {
            this.wifiDialog.dismissDialog();
        } else {
            this.wifiDialog = new DialogBuilder(this.getActivity());
            this.wifiDialog.setHeaderImage(2131558933);
            this.wifiDialog.setCanCancel(false);
            this.wifiDialog.setMessageText(this.getStringRes(com.galrivio.softphone2.R.string.location_permission_description));
            this.wifiDialog.setTwoButtons(false);
            this.wifiDialog.setOnCloseListener(new View.OnClickListener(){

                public void onClick(View view) {
                    Wifi24ListFragment.this.closeActivity();
                    Wifi24ListFragment.this.wifiDialog.dismissDialog();
                }
            });
            this.wifiDialog.setSingleButton(this.getStringRes(com.galrivio.softphone2.R.string.continue_access), new View.OnClickListener(){

                public void onClick(View view) {
                    Wifi24ListFragment.this.openSetupScreen();
                    Wifi24ListFragment.this.wifiDialog.dismissDialog();
                }
            });
        }
        this.wifiDialog.showDialog();
    }

    public final void openSetupScreen() {
        ActivityHelper.openAppSettings(this.getActivity());
    }

    /**
     * Asks for confirmation before leaving setup. The set_up_close_from preference decides where
     * closing goes: when it holds set_up_close_from_setting, only this activity closes; otherwise
     * the activity stack returns to the main screen.
     */
    public final void showSetupCloseDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
        dialogBuilder.setTitleText("");
        dialogBuilder.setNegativeBackground(R.color.white);
        dialogBuilder.setPositiveBackground(R.color.white);
        dialogBuilder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialogBuilder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialogBuilder.setTwoButtons(true);
        dialogBuilder.setContentText(this.getStringRes(com.galrivio.softphone2.R.string.close_setup_prompt));
        dialogBuilder.setContentPadding(30, 30);
        dialogBuilder.setNegativeButton(this.getResources().getString(2131755392), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
            }
        });
        dialogBuilder.setPositiveButton(this.getResources().getString(com.galrivio.softphone2.R.string.close), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                if ("set_up_close_from_setting".equals(prefs.getData("set_up_close_from", ""))) {
                    Wifi24ListFragment.this.closeActivity();
                } else {
                    ActivityStack.getInstance().returnToMain();
                }
            }
        });
        dialogBuilder.showDialog();
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
    }

    @Override
    public int getLayoutId() {
        return com.galrivio.softphone2.R.layout.fragment_set_up_wifi_24;
    }

    /**
     * Takes the connect button from the host activity and leaves it disabled until a secured row
     * is picked. initListeners then sets this fragment as its click listener, so initViews must
     * run first.
     */
    @Override
    public void initViews() {
        if (this.getActivity() != null) {
            this.connectButton = (RelativeLayout)this.getActivity().findViewById(com.galrivio.softphone2.R.id.setup_connect_rl);
            this.connectButton.setBackgroundResource(com.galrivio.logcontrolpanel.R.drawable.shape_connect_button_unable);
            this.connectButton.setEnabled(false);
        }
    }

    @Override
    public void initListeners() {
        this.connectButton.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // Sizes the title bar's status area, sets its title and close icon, and registers this
        // fragment as its action listener.
        if (this.getActivity() != null) {
            CustomTitlebar1 titleBar = (CustomTitlebar1)this.getActivity().findViewById(com.galrivio.softphone2.R.id.setwifi_title_bar);
            this.applyStatusBarHeight(titleBar.getmViewStatus());
            titleBar.setTilte(this.getStringRes(com.galrivio.softphone2.R.string.select_network));
            titleBar.setRightIcon(com.galrivio.logcontrolpanel.R.mipmap.home_close);
            titleBar.setAction(this);
        }
    }

    @Override
    public void initParams() {
        // Runs only with an activity and arguments. The adapter is created around the still-empty
        // scanResults list, and rows arrive only when loadWifiList runs.
        if (this.getActivity() != null && this.getArguments() != null) {
            PhoneStateHelper phoneStateHelper = PhoneStateHelper.with(this);
            phoneStateHelper.setStatusBarDarkFont(true);
            phoneStateHelper.setKeyboardEnabled(true);
            phoneStateHelper.init();
            this.prefs = SharedPreferencesManager.getInstance(this.getContext());
            this.channel = this.getArguments().getString("channel");
            this.deviceModel = this.getArguments().getString("devicemodel");
            this.deviceInfo = this.getArguments().getString("deviceInfo");
            // deviceInfo is JSON. The parsed Device feeds the header image, the log line, the
            // hotspot filter and every reported event.
            this.device = BeanParser.getBeanFromJson(this.deviceInfo, Device.class);
            this.fromWhere = this.getArguments().getString("fromwhere");
            this.deviceName = this.getArguments().getString("device_name");
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this.getActivity());
            this.recyclerview.setLayoutManager(myLinearLayoutManager);
            this.adapter = new ScanResultAdapter(this.scanResults);
            this.recyclerview.setAdapter(this.adapter);
            // The header is inflated without a parent and added to the adapter, so scan rows start
            // at adapter positions after it.
            View view = LayoutInflater.from(this.getActivity()).inflate(com.galrivio.softphone2.R.layout.header_install_guide, null);
            // Tapping the header's setup_wifi_down view only hides the keyboard.
            view.findViewById(com.galrivio.softphone2.R.id.setup_wifi_down).setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    if (Wifi24ListFragment.this.isActivityAttached(Wifi24ListFragment.this.getActivity())) {
                        DensityUtils.hideSoftInput(Wifi24ListFragment.this.getActivity());
                    }
                }
            });
            ImageView imageView = (ImageView)view.findViewById(com.galrivio.softphone2.R.id.setup_hd_logo_iv);
            // The header picture is read from the disk cache under the device model followed by
            // HDPicBitmap. When nothing is cached, the layout's own image stays.
            Bitmap bitmap = BitmapDiskCache.getBitmap(AppPaths.cacheDir, this.device.getModel() + "HDPicBitmap");
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            this.adapter.addHeaderView(view);
            // Logged and reported once per initParams call, before any scan takes place.
            Logger2.error("\u7528\u6237\u8fdb\u5165wifi\u9009\u62e9\u754c\u9762", "OemDeivceId:" + this.device.getOEMDeviceId());
            this.sendSetUpInfo(MetisEventReporter.createSetUpInfo(true, 0, 20100, "\u914d\u7f51\u5f00\u59cb", "\u914d\u7f51\u5f00\u59cb"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case com.galrivio.softphone2.R.id.iv_right: {
                this.showSetupCloseDialog();
                break;
            }
            case com.galrivio.softphone2.R.id.setup_connect_rl: {
                this.connectWithPassword();
                break;
            }
            case com.galrivio.softphone2.R.id.iv_left: {
                if (this.isActivityAttached(this.getActivity())) {
                    DensityUtils.hideSoftInput(this.getActivity());
                }
                this.closeActivity();
            }
        }
    }

    /**
     * Second gate, reached once location permission is granted, which is why any open permission
     * explainer is dismissed first. Without a Wi‑Fi connection it shows the no‑Wi‑Fi dialog and
     * reports the failure instead of scanning.
     */
    public final void checkWifiConnected() {
        if (this.locationDialog != null) {
            this.locationDialog.dismissDialog();
        }
        if (this.getActivity() != null) {
            if (!NetworkUtils.isWifiConnected(this.getActivity())) {
                this.showNoWifiDialog();
                // The failure event is posted one second later on a Handler bound to the calling
                // thread, after the dialog is already showing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        Wifi24ListFragment.this.sendSetUpInfo(MetisEventReporter.createSetUpInfoWithError(false, 1, 20101, "WIFI\u5217\u8868", "\u83b7\u53d6WIFI\u5931\u8d25", 79101, "4G\u7f51\u7edc", "\u5207\u6362\u5230WIFI\u540e\u518d\u6b21\u5c1d\u8bd5"));
                    }
                }, 1000L);
                return;
            }
            this.loadWifiList();
        }
    }

    /**
     * Uses the same two-button layout as showWifiFailedDialog. Cancel closes the activity while it
     * is still attached; the positive button opens the Wi‑Fi picker and falls back to the settings
     * screen.
     */
    public final void showNoWifiDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
        dialogBuilder.setTitleText("");
        dialogBuilder.setCanCancel(false);
        dialogBuilder.setNegativeBackground(R.color.white);
        dialogBuilder.setPositiveBackground(R.color.white);
        dialogBuilder.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialogBuilder.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialogBuilder.setTwoButtons(true);
        dialogBuilder.setContentText(this.getStringRes(com.galrivio.softphone2.R.string.no_wifi));
        dialogBuilder.setContentPadding(30, 30);
        dialogBuilder.setNegativeButton(this.getResources().getString(com.galrivio.softphone2.R.string.cancel_wifi_para), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                if (Wifi24ListFragment.this.getActivity() != null) {
                    Wifi24ListFragment.this.closeActivity();
                }
            }
        });
        dialogBuilder.setPositiveButton(this.getResources().getString(2131755811), new View.OnClickListener(){

            public void onClick(View view) {
                dialogBuilder.dismissDialog();
                try {
                    Wifi24ListFragment.this.openSettingsByType(1);
                }
                catch (Exception exception) {
                    Wifi24ListFragment.this.openSettingsByType(0);
                }
            }
        });
        dialogBuilder.showDialog();
    }

    /**
     * Returns false without an activity, true when no LocationManager is available, and otherwise
     * whether the GPS provider is on. loadWifiList treats false as the reason for an empty scan.
     */
    public boolean isGpsEnabled() {
        if (this.getActivity() != null) {
            LocationManager locationManager = (LocationManager)this.getActivity().getSystemService("location");
            if (!(locationManager != null && !locationManager.isProviderEnabled("gps"))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads selectedResult and password, which a row click or a text change sets, so a secured row
     * must be picked first. An empty password only shows a toast. The SSID entry and the
     * BSSID-plus-password entry are saved before the % check, so a password containing % is still
     * stored and refilled later, but setup does not continue.
     */
    public final void connectWithPassword() {
        if (!TextUtils.isEmpty(this.password)) {
            this.prefs.putData(this.selectedResult.SSID, this.selectedResult.SSID.replaceAll("\"", ""));
            // stored as "<BSSID>(<@>)<password>" and read back in the adapter
            this.prefs.putData(this.selectedResult.BSSID, this.selectedResult.BSSID + "(<@>)" + this.password);
            // click_ssid and click_psd carry the chosen network to the next screen. Quotes are
            // removed from the SSID, so "Home" with quotes is stored as Home.
            this.prefs.putData("click_ssid", this.selectedResult.SSID.replaceAll("\"", ""));
            this.prefs.putData("click_psd", this.password);
            if (this.password.contains("%")) {
                this.showMessage(false, this.getStringRes(com.galrivio.softphone2.R.string.error_password_for_setup));
                return;
            }
            this.openReadyConnectActivity();
        } else {
            ToastUtils.show(this.getStringRes(com.galrivio.softphone2.R.string.plase_input_password));
        }
    }

    /**
     * Fills the list or explains why it is empty. With no network, or a network that is not Wi‑Fi,
     * it shows the shared empty view. With Wi‑Fi and a non-empty scan, it filters and shows the
     * list and reports success after one second. An empty scan is blamed on GPS when GPS is off,
     * and on Wi‑Fi otherwise.
     */
    public final void loadWifiList() {
        if (this.getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(this.getActivity())) {
                if (NetworkUtils.isWifiConnected(this.getActivity())) {
                    List<ScanResult> list = WifiUtils.getScanResults(this.getActivity());
                    if (list != null && list.size() > 0) {
                        // The old rows are cleared, then the scan list is filtered in place, and
                        // both the fragment field and the adapter are given that filtered list.
                        this.scanResults.clear();
                        this.filterScanResults(list);
                        this.scanResults = list;
                        this.adapter.setNewData(list);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                Wifi24ListFragment.this.sendSetUpInfo(MetisEventReporter.createSetUpInfo(true, 1, 20101, "WIFI\u5217\u8868", "\u83b7\u53d6WIFI\u6210\u529f"));
                            }
                        }, 1000L);
                    } else if (!this.isGpsEnabled()) {
                        this.showLocationSettingsDialog();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                Wifi24ListFragment.this.sendSetUpInfo(MetisEventReporter.createSetUpInfoWithError(false, 1, 20101, "WIFI\u5217\u8868", "\u83b7\u53d6WIFI\u5931\u8d25", 79105, "Android>6.0\uff0cGPS\u672a\u5f00\u542f", ""));
                            }
                        }, 1000L);
                    } else {
                        this.showWifiFailedDialog();
                    }
                } else {
                    if (this.emptyView == null) {
                        this.emptyView = View.inflate(this.getContext(), com.galrivio.softphone2.R.layout.empty_view, null);
                    }
                    this.adapter.setEmptyView(this.emptyView);
                }
            } else {
                if (this.emptyView == null) {
                    this.emptyView = View.inflate(this.getContext(), com.galrivio.softphone2.R.layout.empty_view, null);
                }
                this.adapter.setEmptyView(this.emptyView);
            }
        }
    }

    /**
     * First gate, run on every resume. Below API 23 it goes straight to the Wi‑Fi check. From API
     * 23 on, coarse location decides: if granted, it continues. If not granted, it shows the
     * explainer when no refusal was recorded, or when the system still offers a rationale. It
     * shows the app-settings dialog when a refusal was recorded and no rationale is offered.
     */
    public final void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.getActivity() != null) {
                if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    this.checkWifiConnected();
                } else {
                    // Set to true in onPermissionResult after a refusal. While it is false, the
                    // explainer and the system prompt are always tried.
                    Boolean bl = (Boolean)this.prefs.getData("Wifi_list_init_permission", Boolean.FALSE);
                    if (!bl.booleanValue()) {
                        this.showPermissionRequestDialog();
                    } else {
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), "android.permission.ACCESS_COARSE_LOCATION");
                        String string = "--isPermissionRefused-->: " + showRationale;
                        // After a recorded refusal, no rationale means the system will not prompt
                        // again, so only the app's settings can grant the permission; a rationale
                        // means asking again still works.
                        if (!showRationale) {
                            this.showPermissionDeniedDialog();
                        } else {
                            this.showPermissionRequestDialog();
                        }
                    }
                }
            }
        } else {
            this.checkWifiConnected();
        }
    }

    // Keeps 2.4 GHz networks only, drops the device's own hotspot and keeps the strongest result per SSID.
    public List<ScanResult> filterScanResults(List<ScanResult> list) {
        // A LinkedHashMap keyed by SSID keeps networks in first-seen order. The device hotspot
        // name is the brand of the device model, an underscore, and the OEM device id.
        LinkedHashMap<String, ScanResult> linkedHashMap = new LinkedHashMap<String, ScanResult>(list.size());
        for (ScanResult scanResult : list) {
            if (!WifiUtils.is24GHz(scanResult.frequency) || TextUtils.isEmpty(scanResult.SSID) || scanResult.SSID.equals(CommonUtils.getBrand(this.device.getModel()) + "_" + this.device.getOEMDeviceId())) continue;
            if (linkedHashMap.containsKey(scanResult.SSID)) {
                // For a repeated SSID the higher level wins and a tie keeps the earlier result:
                // Home at -70 followed by Home at -50 leaves one Home at -50.
                if (scanResult.level <= linkedHashMap.get(scanResult.SSID).level) continue;
                linkedHashMap.put(scanResult.SSID, scanResult);
                continue;
            }
            linkedHashMap.put(scanResult.SSID, scanResult);
        }
        // The input list is rewritten in place and also returned, so any holder of the same list
        // sees the filtered contents.
        list.clear();
        list.addAll(linkedHashMap.values());
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.checkLocationPermission();
    }

    @Override
    public void onPermissionResult(boolean bl) {
        if (bl) {
            this.checkWifiConnected();
        } else {
            this.prefs.putData("Wifi_list_init_permission", true);
            this.closeActivity();
        }
    }

    /**
     * Binds scan results to rows and shares the selection, the password and the connect-button
     * state with the enclosing fragment. Only the selected row shows its password area.
     */
    public class ScanResultAdapter
    extends BaseQuickAdapter<ScanResult, BaseViewHolder> {
        public ScanResultAdapter(@Nullable List<ScanResult> list) {
            super(com.galrivio.softphone2.R.layout.item_set_up_wifi_24, list);
        }

        @Override
        public void convert(final BaseViewHolder baseViewHolder, final ScanResult scanResult) {
            baseViewHolder.setText(com.galrivio.softphone2.R.id.item_wifi_device_name_24_tv, scanResult.SSID);
            // Prefill rule: the SSID key must hold this SSID without quotes, and the BSSID key
            // must hold this BSSID followed by (<@>) and the password. For BSSID b1 and password
            // abc123, the entry b1(<@>)abc123 splits into b1 and abc123, and abc123 goes into the
            // box.
            String savedSsid = (String)Wifi24ListFragment.this.prefs.getData(scanResult.SSID, "");
            String savedEntry = (String)Wifi24ListFragment.this.prefs.getData(scanResult.BSSID, "");
            if (savedSsid.equals(scanResult.SSID.replaceAll("\"", ""))) {
                String[] stringArray = savedEntry.split("\\(<@>\\)");
                if (stringArray.length > 1) {
                    String savedPassword = stringArray[1];
                    if (stringArray[0].equals(scanResult.BSSID)) {
                        baseViewHolder.setText(com.galrivio.softphone2.R.id.item_wifi_device_new_et, savedPassword);
                    }
                }
            } else {
                baseViewHolder.setText(com.galrivio.softphone2.R.id.item_wifi_device_new_et, "");
            }
            // The lock icon depends on whether the capabilities string describes an open network.
            if (DensityUtils.isOpenNetwork(scanResult.capabilities)) {
                baseViewHolder.setImageResource(com.galrivio.softphone2.R.id.item_recyclerview_secure_iv, 2131559007);
            } else {
                baseViewHolder.setImageResource(com.galrivio.softphone2.R.id.item_recyclerview_secure_iv, 2131559006);
            }
            final View view = baseViewHolder.getView(com.galrivio.softphone2.R.id.item_wifi_device_view_24);
            // The password area is shown only on the row whose adapter position equals
            // selectedPosition.
            if (baseViewHolder.getAdapterPosition() == Wifi24ListFragment.this.selectedPosition) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            final EditText mEdit = (EditText)baseViewHolder.getView(com.galrivio.softphone2.R.id.item_wifi_device_new_et);
            baseViewHolder.getView(com.galrivio.softphone2.R.id.item_recyclerview_rootview).setOnClickListener(new View.OnClickListener(){

                // Ignored while scanResults is empty. An open network needs no password: the
                // connect button is turned off, an empty click_psd is saved, and setup continues
                // at once. A secured row becomes the selection: the keyboard opens, the connect
                // button is enabled, and the box's current text is copied into password.
                public void onClick(View view2) {
                    if (Wifi24ListFragment.this.scanResults.size() > 0) {
                        if (DensityUtils.isOpenNetwork(scanResult.capabilities)) {
                            Wifi24ListFragment.this.connectButton.setBackgroundResource(com.galrivio.logcontrolpanel.R.drawable.shape_connect_button_unable);
                            Wifi24ListFragment.this.connectButton.setEnabled(false);
                            view.setVisibility(View.GONE);
                            Wifi24ListFragment.this.prefs.putData("click_ssid", scanResult.SSID.replaceAll("\"", ""));
                            Wifi24ListFragment.this.prefs.putData("click_psd", "");
                            Wifi24ListFragment.this.openReadyConnectActivity();
                        } else {
                            view.requestFocus();
                            if (Wifi24ListFragment.this.isActivityAttached(Wifi24ListFragment.this.getActivity())) {
                                KeyboardUtils.showSoftInput(Wifi24ListFragment.this.getActivity(), mEdit);
                            }
                            Wifi24ListFragment.this.connectButton.setBackgroundResource(com.galrivio.logcontrolpanel.R.drawable.shape_connect_button_enable);
                            Wifi24ListFragment.this.connectButton.setEnabled(true);
                            Wifi24ListFragment.this.selectedPosition = baseViewHolder.getAdapterPosition();
                            // Rebinding every row hides the password area on the previously
                            // selected row.
                            notifyDataSetChanged();
                            view.setVisibility(View.VISIBLE);
                            Wifi24ListFragment.this.password = mEdit.getText().toString();
                            Wifi24ListFragment.this.selectedResult = scanResult;
                        }
                    }
                }
            });
            // The watcher from the previous bind is kept in the EditText tag and removed here.
            // Otherwise a recycled box would collect watchers that each compare against positions
            // of rows it no longer shows.
            final TextWatcher textWatcher = mEdit.getTag() instanceof TextWatcher ? (TextWatcher)mEdit.getTag() : null;
            if (textWatcher != null) {
                mEdit.removeTextChangedListener(textWatcher);
            }
            TextWatcher textWatcher2 = new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only typing in the selected row updates password, and the connect button
                    // follows whether that text is empty.
                    if (baseViewHolder.getAdapterPosition() == Wifi24ListFragment.this.selectedPosition) {
                        Wifi24ListFragment.this.password = editable.toString();
                        if (TextUtils.isEmpty(Wifi24ListFragment.this.password)) {
                            Wifi24ListFragment.this.connectButton.setBackgroundResource(com.galrivio.logcontrolpanel.R.drawable.shape_connect_button_unable);
                            Wifi24ListFragment.this.connectButton.setEnabled(false);
                        } else {
                            Wifi24ListFragment.this.connectButton.setBackgroundResource(com.galrivio.logcontrolpanel.R.drawable.shape_connect_button_enable);
                            Wifi24ListFragment.this.connectButton.setEnabled(true);
                        }
                    }
                }
            };
            mEdit.addTextChangedListener(textWatcher2);
            mEdit.setTag(textWatcher2);
            mEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){

                @Override
                public boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
                    // Acts only on the Done action (6) or the Enter key (66). Any other action
                    // returns false and is left to the system.
                    if (n != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
                        return false;
                    }
                    // Done runs the same path as the connect button.
                    if (Wifi24ListFragment.this.isActivityAttached(Wifi24ListFragment.this.getActivity())) {
                        KeyboardUtils.showSoftInput(Wifi24ListFragment.this.getActivity(), mEdit);
                        Wifi24ListFragment.this.connectWithPassword();
                    }
                    return true;
                }
            });
        }
    }
}
