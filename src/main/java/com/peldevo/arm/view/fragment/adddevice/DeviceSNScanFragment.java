/*
 * Runs a screen that adds a device by reading its serial number, either decoded from the camera
 * preview or typed into a text field. onResume builds a ScanCameraManager and opens the camera at
 * once or in surfaceCreated, and the CaptureHandler it creates returns decodes to onScanResult. A
 * decoded or typed serial is first checked against the locally stored device list by
 * checkExchangeStatus. If that check does not stop it, the serial goes to getVerifyDeviceInfo
 * under the action "get_verifydeviceinfo". The reply comes back in handleEventSuccess or
 * handleEventFailure, which fill the shared device field and open DeviceMsgActivity through
 * openDeviceMsg. The canScan flag drops new decodes while a scan-started request is pending, and
 * onPause releases the camera so the next onResume starts fresh.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.peldevo.arm.activity.DeviceMsgActivity;
import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.more.ShowWFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.SingleDeviceInfo;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.just.agentweb.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ScanCallback;
import unnamed.ActivityNavigator;
import unnamed.ScanCameraManager;
import unnamed.CaptureHandler;
import unnamed.PhoneStateHelper;

/**
 * Implements SurfaceHolder.Callback to learn when the preview surface exists. It implements
 * ScanCallback so the decoder can deliver results and ask for the handler and the crop rectangle.
 */
public class DeviceSNScanFragment extends BaseEventFragment implements SurfaceHolder.Callback, ScanCallback {

    public SharedPreferencesManager preferences;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
     * the camera now and waiting for the callback.
     */
    public boolean surfaceReady = false;
    /**
     * Null whenever no camera is open, so restartDecoding and getHandler must tolerate null.
     */
    public CaptureHandler scanHandler;
    /**
     * Starts true and is not changed in this class. It gates camera setup in onResume and
     * surfaceCreated.
     */
    public boolean resumed2 = true;
    public ScanCameraManager cameraManager;
    public ImageView scanLine;
    public RelativeLayout previewLayout;
    public LinearLayout overlayLayout;
    public TextView helpLink;
    public String channel;
    /**
     * The last serial sent for verification, from a scan or from typing. The failure handler
     * matches stored devices against it and reports it.
     */
    public String scannedCode = "";
    public String modelName;
    /**
     * Fields of the last decode after splitting on carriage returns. Index 1 holds the serial.
     */
    public String[] scanResults;
    public String areaName = "";
    public String areaAddress = "";
    public DialogBuilder errorDialog;
    public DialogBuilder exchangeDialog;
    public DialogBuilder networkDialog;
    public ViewPager viewPager;
    public FragmentPagerItemAdapter pagerAdapter;
    public SmartTabLayout tabLayout;
    public ImageView backButton;
    /**
     * Sent to DeviceMsgActivity as a one-based "clickindex". It is 0 on the success path and the
     * position in the stored list on the failure path.
     */
    public int selectedIndex;
    /**
     * One object reused for every lookup. Fields that a later fill does not set keep their earlier
     * values, because fillDeviceFromInfo writes fewer fields than fillDeviceFromBo.
     */
    public Device device = new Device();
    public View rootView;
    public TextView submitButton;
    public EditText snInput;
    /**
     * Cleared when a scanned serial is sent for verification and set again by a failure reply or
     * by onResume. Decodes that arrive while it is false are ignored.
     */
    public boolean canScan = true;
    /**
     * Replaced from the Paper store key "myDevicesList" each time a verify reply arrives.
     */
    public List<IPCameraBo> deviceList = new ArrayList();

    /**
     * The cast holds because initTabs adds only ShowWFragment pages.
     */
    public final void selectTabPage(int position) {
        ((ShowWFragment) this.pagerAdapter.getPage(position)).showPage(position);
    }

    /**
     * The channel is read back in onCreate and forwarded to DeviceMsgActivity.
     */
    public static DeviceSNScanFragment newInstance(String channel) {
        DeviceSNScanFragment deviceSNScanFragment = new DeviceSNScanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        deviceSNScanFragment.setArguments(bundle);
        return deviceSNScanFragment;
    }

    @Override
    public void initParams() {
        // All views are looked up in the host activity, not in this fragment's own view, so these
        // ids must exist in the activity layout.
        this.preferences = SharedPreferencesManager.getInstance(getContext());
        // The layout resizes for the keyboard while a serial number is typed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.canScan = true;
        this.rootView = getActivity().findViewById(R.id.ll_device_activity_main);
        // Gives rootView full width and the status bar's height, using RelativeLayout params.
        applyStatusBarHeight(this.rootView);
        this.surfaceView = (SurfaceView) getActivity().findViewById(R.id.preview_view);
        this.previewLayout = (RelativeLayout) getActivity().findViewById(R.id.capture_crop_layout);
        this.overlayLayout = (LinearLayout) getActivity().findViewById(R.id.capture_container_rectangle);
        this.scanLine = (ImageView) getActivity().findViewById(R.id.capture_scan_line);
        this.helpLink = (TextView) getActivity().findViewById(R.id.tv_help_link);
        this.viewPager = (ViewPager) getActivity().findViewById(R.id.vp_device_activity_addpagemodel);
        this.tabLayout = (SmartTabLayout) getActivity().findViewById(R.id.vp_device_activity_addsharedevice);
        this.backButton = (ImageView) getActivity().findViewById(R.id.iv_back);
        this.submitButton = (TextView) getActivity().findViewById(R.id.btn_device_card_submit);
        this.snInput = (EditText) getActivity().findViewById(R.id.et_device_card_sn);
        // Starting false makes the first onResume register the surface callback instead of opening
        // the camera on a surface that may not exist yet.
        this.surfaceReady = false;
        Logger2.error("用户进入扫描页");
    }

    @Override
    public void initDefaults() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeviceSNScanFragment.this.closeActivity();
            }
        });
    }

    @Override
    public void initListeners() {
        // Both clicks go to onClick, which branches on the view id.
        this.helpLink.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_sn_scan;
    }

    /**
     * Builds a pager with a single ShowWFragment page, titled from
     * CommonUtils.getConfigurationMode("C3A"). Tab clicks are forwarded to selectTabPage.
     */
    public final void initTabs() {
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        items.add(FragmentPagerItem.of(CommonUtils.getConfigurationMode("C3A"), ShowWFragment.class));
        this.pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), items);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override // com.ogaclejapan.smarttablayout.SmartTabLayout.OnTabClickListener
            public void onTabClicked(int position) {
                DeviceSNScanFragment.this.selectTabPage(position);
            }
        });
    }

    /**
     * Guards run in order: network, then the visible dialogs, then canScan. Only a result that
     * passes all three is parsed.
     */
    @Override // unnamed.ScanCallback
    public void onScanResult(String result) {
        // With no network, the method returns without restartDecoding, so decoding is not
        // restarted from here.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNetworkDialog(getString(R.string.error_network_request_fail));
        } else {
            DialogBuilder errorDlg = this.errorDialog;
            // While the error or network dialog is visible, results are dropped and decoding
            // restarts.
            if (errorDlg == null || !errorDlg.isShowing()) {
                DialogBuilder networkDlg = this.networkDialog;
                if (networkDlg == null || !networkDlg.isShowing()) {
                    if (this.canScan) {
                        this.canScan = true;
                        if (!TextUtils.isEmpty(result)) {
                            this.scanResults = result.split("\\r");
                            String[] parts = this.scanResults;
                            // A result must contain at least three fields, or contain "C3A"
                            // anywhere. For example "A\rSN123\rB" splits into three parts and
                            // gives serial "SN123". Two fields without "C3A" are ignored, and
                            // decoding restarts.
                            if (parts.length > 0 && (parts.length >= 3 || result.contains("C3A"))) {
                                hideActivityLoading();
                                String[] results = this.scanResults;
                                // A result that passes only by containing "C3A" but has one field
                                // falls to the else branch and shows the serial warning dialog.
                                if (results.length > 1) {
                                    this.scannedCode = results[1];
                                    // A locally exchanged or cancelled device gets the exchange
                                    // dialog and no request. This branch returns without
                                    // restarting decoding.
                                    if (checkExchangeStatus(this.scannedCode).equals("exchange_approved")) {
                                        showActivityLoading();
                                        DialogBuilder exchangeDlg = this.exchangeDialog;
                                        if (exchangeDlg == null || !exchangeDlg.isShowing()) {
                                            showExchangeDialog(getStringRes(R.string.device_info_connecting));
                                            return;
                                        }
                                        return;
                                    }
                                    // The answer arrives later in handleEventSuccess or
                                    // handleEventFailure under "get_verifydeviceinfo". scannedCode
                                    // is already set here because the failure path matches on it.
                                    // Later decodes are skipped until a failure comes back or the
                                    // screen resumes.
                                    this.canScan = false;
                                    SessionManager.getInstance().getDataManager().getDeviceApi().getVerifyDeviceInfo("get_verifydeviceinfo", this.scanResults[1], "oblatix");
                                    Logger2.error("扫描success start api:/APP/VerifyDeviceInfo");
                                } else {
                                    showActivityLoading();
                                    showErrorDialog(getString(R.string.device_warning_sn));
                                    Logger2.error("扫描不是aijia product1");
                                }
                            }
                        } else {
                            // An empty decode shows a toast only when the channel is "camera", in
                            // any letter case.
                            this.canScan = true;
                            if (this.channel.equalsIgnoreCase("camera")) {
                                ToastUtils.show(getStringRes(R.string.error_scan_invalidate_qrcode));
                                Logger2.error("扫描不是aijia product2");
                            }
                        }
                    }
                    // Reached after a parsed result too, so the preview keeps decoding. Further
                    // results are still dropped while canScan is false.
                    restartDecoding();
                    return;
                }
                restartDecoding();
                return;
            }
            restartDecoding();
        }
    }

    /**
     * The handler is nulled first, so a failed open leaves no handler bound to the old driver. An
     * IOException is swallowed and a RuntimeException is printed, and in both cases scanHandler
     * stays null and nothing is decoded.
     */
    public final void openCamera(SurfaceHolder surfaceHolder) {
        this.scanHandler = null;
        try {
            this.cameraManager.openDriver(surfaceHolder);
            if (this.scanHandler == null) {
                this.scanHandler = new CaptureHandler(this, this.cameraManager);
            }
        } catch (IOException ignored) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls handleMessage directly, so the restart runs synchronously on the caller's thread
     * instead of through the message queue. It does nothing when no camera is open.
     */
    public final void restartDecoding() {
        Message message = new Message();
        message.what = R.id.restart_preview;
        CaptureHandler handler = this.scanHandler;
        if (handler != null) {
            handler.handleMessage(message);
        }
    }

    /**
     * Stops the handler before closing the driver. Both fields are nulled, so the next onResume
     * builds a new manager and handler.
     */
    public final void releaseCamera() {
        CaptureHandler handler = this.scanHandler;
        if (handler != null) {
            handler.quitSynchronously();
            this.scanHandler = null;
        }
        ScanCameraManager manager = this.cameraManager;
        if (manager != null) {
            manager.closeDriver();
            this.cameraManager = null;
        }
    }

    public final void startScanAnimation() {
        // Type 2 is RELATIVE_TO_PARENT. The line slides from the top to 90% of the parent height
        // in 3 s and restarts from the top without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 0.9f);
        translateAnimation.setDuration(3000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        this.scanLine.startAnimation(translateAnimation);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The channel stays null when the fragment was created without arguments.
        if (getArguments() != null) {
            this.channel = getArguments().getString("channel");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(@Nullable Bundle bundle) {
        this.initialized = false;
        super.onActivityCreated(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Focus is cleared and the keyboard hidden on each start, so the camera view is not
        // covered.
        if (!(getContext() == null || this.snInput == null)) {
            this.snInput.clearFocus();
        }
        KeyboardUtils.hideSoftInput(getContext(), this.snInput);
    }

    /**
     * If the surface already exists, the camera opens at once. Otherwise it waits for
     * surfaceCreated.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Resetting canScan here lets scans work again even if a verify reply never arrived.
        this.canScan = true;
        if (this.resumed2) {
            this.surfaceHolder = this.surfaceView.getHolder();
            // A new manager is created on every resume because onPause's releaseCamera sets the
            // old one to null.
            this.cameraManager = new ScanCameraManager(BaseApplication.getInstance());
            if (this.surfaceReady) {
                openCamera(this.surfaceHolder);
            } else {
                this.surfaceHolder.addCallback(this);
                this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            startScanAnimation();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        // The camera is released before super.onPause. The scan line's animation is stopped and
        // the line hidden.
        releaseCamera();
        super.onPause();
        ImageView imageView = this.scanLine;
        if (imageView != null) {
            imageView.clearAnimation();
            this.scanLine.setVisibility(View.GONE);
        }
        if (!(getContext() == null || this.snInput == null)) {
            KeyboardUtils.hideSoftInput(getContext(), this.snInput);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The resumed2 and surfaceReady checks keep the camera from opening twice when onResume
        // has already opened it for this surface.
        if (this.resumed2 && !this.surfaceReady) {
            this.surfaceReady = true;
            openCamera(surfaceHolder);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared here. The camera itself is released in onPause.
        this.surfaceReady = false;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override // unnamed.ScanCallback
    public Handler getHandler() {
        // Returns null when no camera is open.
        return this.scanHandler;
    }

    /**
     * Maps the overlay's window rectangle into camera-resolution coordinates, with the
     * resolution's y used as width and its x as height. Example: resolution 1920x1080 gives width
     * 1080 and height 1920. An overlay at window (90,300) that is 450x450, a status bar of 60 and
     * a preview layout of 540x960 give left 90*1080/540=180, top 240*1920/960=480, right
     * 180+900=1080 and bottom 480+900=1380. Without a camera manager both sizes are 0, and the
     * result is Rect(0,0,0,0).
     */
    @Override
    public Rect getScanRect() {
        ScanCameraManager manager = this.cameraManager;
        int previewHeight = 0;
        int previewWidth = manager != null ? manager.getCameraResolution().y : 0;
        ScanCameraManager manager2 = this.cameraManager;
        if (manager2 != null) {
            previewHeight = manager2.getCameraResolution().x;
        }
        int[] location = new int[2];
        this.overlayLayout.getLocationInWindow(location);
        int left = location[0];
        // getLocationInWindow measures from the window top, so the status bar height is taken off
        // before scaling.
        int top = location[1] - getStatusBarHeight();
        int width = this.overlayLayout.getWidth();
        int height = this.overlayLayout.getHeight();
        int cropWidth = this.previewLayout.getWidth();
        int cropHeight = this.previewLayout.getHeight();
        // Integer division truncates each scaled edge toward zero.
        int scaledLeft = (left * previewWidth) / cropWidth;
        int scaledTop = (top * previewHeight) / cropHeight;
        int scaledRight = scaledLeft + ((width * previewWidth) / cropWidth);
        int scaledBottom = scaledTop + ((height * previewHeight) / cropHeight);
        new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
        return new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection. Any failure
     * yields 0, and then getScanRect applies no offset.
     */
    public final int getStatusBarHeight() {
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            return getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void applyStatusBarHeight(View view) {
        // Does nothing when the fragment's activity is not attached.
        if (isActivityAttached(getActivity())) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, PhoneStateHelper.getStatusBarHeight(getActivity())));
        }
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * For the submit button, the keyboard is hidden before the network and empty-input checks.
     * Unlike a scan, a typed serial does not clear canScan. scannedCode is set right after the
     * request so the failure handler can match it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_device_card_submit) {
            if (getContext() != null && this.snInput != null) {
                KeyboardUtils.hideSoftInput(getContext(), this.snInput);
            }
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                showNetworkDialog(getString(R.string.error_network_request_fail));
                return;
            }
            String trim = this.snInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show(getStringRes(R.string.common_notice_sn_empty));
                return;
            }
            // Same local check as the scan path: a stored device with an exchange or cancel status
            // gets the dialog instead of a request.
            if (checkExchangeStatus(trim).equals("exchange_approved")) {
                showActivityLoading();
                DialogBuilder dialogBuilder = this.exchangeDialog;
                if (dialogBuilder == null || !dialogBuilder.isShowing()) {
                    showExchangeDialog(getStringRes(R.string.device_info_connecting));
                    return;
                }
                return;
            }
            hideActivityLoading();
            SessionManager.getInstance().getDataManager().getDeviceApi().getVerifyDeviceInfo("get_verifydeviceinfo", trim, "oblatix");
            this.scannedCode = trim;
        } else if (id == R.id.tv_help_link) {
            openUrl("https://www.vendor.example/help/enter.html");
        }
    }

    /**
     * The hash comparison and the equals check together select only "get_verifydeviceinfo". The
     * value 65535 marks no match. On success the device is filled from the reply at index 0, the
     * area name and address are taken from it, and DeviceMsgActivity opens with "1".
     */
    @Override // com.peldevo.arm.view.fragment.BaseEventFragment
    public void handleEventSuccess(EventSuccess eventSuccess) {
        String action = eventSuccess.getAction();
        char c = 65535;
        if (action.hashCode() == -868083962 && action.equals("get_verifydeviceinfo")) {
            c = 0;
        }
        if (c == 0) {
            this.deviceList.clear();
            this.deviceList = (List) Paper.book(getPaperBookKey()).read("myDevicesList", new ArrayList());
            showActivityLoading();
            SingleDeviceInfo singleDeviceInfo = (SingleDeviceInfo) eventSuccess.getData();
            Logger2.error("扫描接口请求成功", "OemDeivceId:" + singleDeviceInfo.getOEMDeviceId());
            fillDeviceFromInfo(0, singleDeviceInfo);
            this.areaName = singleDeviceInfo.getAreaName();
            this.areaAddress = singleDeviceInfo.getAFAddress().getAddressLine();
            openDeviceMsg("1");
        }
    }

    /**
     * Any failure of the verify action sets canScan again. Code 74025 opens DeviceMsgActivity from
     * stored data instead of an error. The other listed codes pick between the network and error
     * dialogs, and unlisted codes show the generic network-failure text.
     */
    @Override // com.peldevo.arm.view.fragment.BaseEventFragment
    public void handleEventFailure(EventFailure eventFailure) {
        String action = eventFailure.getAction();
        char c = 65535;
        if (action.hashCode() == -868083962 && action.equals("get_verifydeviceinfo")) {
            c = 0;
        }
        if (c == 0) {
            this.canScan = true;
            showActivityLoading();
            int code = eventFailure.getCode();
            if (code == 74025) {
                this.deviceList.clear();
                this.deviceList = (List) Paper.book(getPaperBookKey()).read("myDevicesList", new ArrayList());
                int size = this.deviceList.size();
                for (int i = 0; i < size; i++) {
                    // An empty scannedCode never matches. Each matching entry fills the device and
                    // opens DeviceMsgActivity with "2", with the area text cleared.
                    if (!TextUtils.isEmpty(this.scannedCode) && this.scannedCode.equals(this.deviceList.get(i).getOEMDeviceId())) {
                        IPCameraBo ipCameraBo = this.deviceList.get(i);
                        fillDeviceFromBo(i, this.scannedCode, ipCameraBo);
                        this.areaName = "";
                        this.areaAddress = "";
                        openDeviceMsg("2");
                    }
                }
            } else if (code == 74027) {
                showNetworkDialog(getString(R.string.common_get_wca_onl_test_again));
            } else if (code == 73209 || code == 74026) {
                showNetworkDialog(getString(R.string.common_wifi_scan_new_logo_exchange));
            } else if (code == 73207 || code == 73028) {
                showErrorDialog(getString(R.string.device_warning_sn));
            } else {
                showNetworkDialog(getString(R.string.error_network_request_fail));
            }
            // Every failure code except 74025 is reported with the serial, the code and the error
            // message.
            if (code != 74025) {
                IPCameraBo iPCameraBo = new IPCameraBo();
                iPCameraBo.setOEMDeviceId(this.scannedCode);
                MetisEventReporter.reportDeviceError(iPCameraBo, "event_scan_qr_code_times", "扫码查询失败原因、次数", EVENT_LEVEL.ERROR, String.valueOf(code), eventFailure.getErrorMsg(), false, false);
            }
            Logger2.debug("扫描接口请求失败", "errorCode:" + code, "errorMsg:" + eventFailure.getErrorMsg(), "OemDeivceId:" + this.scannedCode);
        }
    }

    /**
     * Sets model, type, OEM fields, status and area, and fixes the channel as "camera". Device id,
     * name, location and the state fields are left as they were.
     */
    public final void fillDeviceFromInfo(int index, SingleDeviceInfo singleDeviceInfo) {
        this.selectedIndex = index;
        this.device.setModel(singleDeviceInfo.getModelName());
        this.device.setDeviceType(singleDeviceInfo.getDevType());
        this.device.setOEM(singleDeviceInfo.getOEM());
        this.device.setChannelNo("camera");
        this.device.setOEMDeviceId(singleDeviceInfo.getOEMDeviceId());
        this.device.setOEMPin(singleDeviceInfo.getPin());
        this.device.setStatus(singleDeviceInfo.getStatus());
        this.device.setAreaId(singleDeviceInfo.getAreaId());
        this.modelName = singleDeviceInfo.getModelName();
    }

    /**
     * Does nothing unless the stored entry's id equals oemDeviceId. It copies the stored entry's
     * fields, including the connection, battery and charge state.
     */
    public final void fillDeviceFromBo(int index, String oemDeviceId, IPCameraBo iPCameraBo) {
        if (iPCameraBo.getOEMDeviceId().equals(oemDeviceId)) {
            this.selectedIndex = index;
            this.device.setAreaId(iPCameraBo.getAreaId());
            this.device.setModel(iPCameraBo.getModel());
            this.device.setChannelNo("camera");
            this.device.setDeviceType(iPCameraBo.getDeviceType());
            this.device.setDeviceId(iPCameraBo.getDeviceId());
            this.device.setLocation(iPCameraBo.getLocation());
            this.device.setDeviceName(iPCameraBo.getDeviceName());
            this.device.setOEM(iPCameraBo.getOEM());
            this.device.setOEMDeviceId(iPCameraBo.getOEMDeviceId());
            this.device.setOEMPin(iPCameraBo.getOEMPin());
            this.device.setStatus(iPCameraBo.getStatus());
            this.device.setDeviceVersion(iPCameraBo.getDeviceVersion());
            this.device.setPushConfig(iPCameraBo.getPushConfig());
            this.device.setConnectionState(iPCameraBo.getConnectionState());
            this.device.setBattryStatus(iPCameraBo.getBattryStatus());
            this.device.setChargeStatus(iPCameraBo.getChargeStatus());
            this.modelName = iPCameraBo.getModel();
        }
    }

    /**
     * "1" records the scan origin in preferences, and any other value records the scan-setting
     * origin. The same device JSON goes under both "deviceInfo" and "camerainfo", and index 0
     * becomes clickindex "1".
     */
    public final void openDeviceMsg(String fromWhere) {
        if (fromWhere.equals("1")) {
            this.preferences.putData("set_up_close_from", "set_up_close_from_scan");
        } else {
            this.preferences.putData("set_up_close_from", "set_up_close_from_scan_setting");
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromwhere", fromWhere);
        bundle.putString("channel", this.channel);
        bundle.putString("devicemodel", this.modelName);
        bundle.putString("deviceInfo", BeanParser.getBeanToJson(this.device));
        bundle.putString("camerainfo", BeanParser.getBeanToJson(this.device));
        bundle.putString("clickindex", "" + (this.selectedIndex + 1));
        bundle.putString("bundle_areaname", this.areaName);
        bundle.putString("bundle_areaaddress", this.areaAddress);
        ActivityNavigator.startActivity(getContext(), DeviceMsgActivity.class, bundle);
    }

    /**
     * The dialog is created once, then reconfigured and shown again on each call. onScanResult
     * checks isShowing on it to drop decodes. The right button dismisses it and opens the help
     * page.
     */
    public final void showErrorDialog(String message) {
        if (this.errorDialog == null) {
            this.errorDialog = new DialogBuilder(getActivity());
        }
        this.errorDialog.setTitle("");
        this.errorDialog.setLeftBackgroundColor(R.color.white);
        this.errorDialog.setRightBackgroundColor(R.color.white);
        this.errorDialog.setLeftTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        this.errorDialog.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        this.errorDialog.setCancelable(true);
        this.errorDialog.setMessage(message);
        this.errorDialog.setMessagePadding(30, 30);
        this.errorDialog.setLeftButton(getResources().getString(R.string.common_cancel_set), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeviceSNScanFragment.this.errorDialog.dismiss();
            }
        });
        this.errorDialog.setRightButton(getResources().getString(R.string.device_info_feedback), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeviceSNScanFragment.this.errorDialog.dismiss();
                DeviceSNScanFragment.this.openUrl("https://www.vendor.example/help/enter.html");
            }
        });
        this.errorDialog.show();
    }

    /**
     * Shows one confirm button on the left, since the right button is hidden. onScanResult also
     * checks this dialog's visibility.
     */
    public final void showNetworkDialog(String message) {
        if (this.networkDialog == null) {
            this.networkDialog = new DialogBuilder(getActivity());
        }
        this.networkDialog.setTitle("");
        this.networkDialog.setLeftBackgroundColor(R.color.white);
        this.networkDialog.setRightBackgroundColor(R.color.white);
        this.networkDialog.setLeftTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        this.networkDialog.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        this.networkDialog.setCancelable(true);
        this.networkDialog.setMessage(message);
        this.networkDialog.setMessagePadding(30, 30);
        this.networkDialog.hideRightButton();
        this.networkDialog.setLeftButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeviceSNScanFragment.this.networkDialog.dismiss();
            }
        });
        this.networkDialog.show();
    }

    /**
     * Shows only the right confirm button, since the left one is hidden. Callers skip showing it
     * again while it is visible.
     */
    public final void showExchangeDialog(String message) {
        if (this.exchangeDialog == null) {
            this.exchangeDialog = new DialogBuilder(getActivity());
        }
        this.exchangeDialog.setTitle("");
        this.exchangeDialog.setRightBackgroundColor(R.color.white);
        this.exchangeDialog.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        this.exchangeDialog.setCancelable(true);
        this.exchangeDialog.hideLeftButton();
        this.exchangeDialog.setMessage(message);
        this.exchangeDialog.setMessagePadding(30, 30);
        this.exchangeDialog.setRightButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeviceSNScanFragment.this.exchangeDialog.dismiss();
            }
        });
        this.exchangeDialog.show();
    }

    /**
     * Returns "exchange_approved" when any stored entry with this id has one of four statuses, and
     * "" otherwise. For example, an entry "SN1" with status "cancel_closed" gives
     * "exchange_approved". Entries with an empty id are skipped, and a null list gives "".
     */
    public final String checkExchangeStatus(String oemDeviceId) {
        List<IPCameraBo> deviceList = getDeviceList();
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (!TextUtils.isEmpty(deviceList.get(i).getOEMDeviceId()) && deviceList.get(i).getOEMDeviceId().equals(oemDeviceId)) {
                    String status = deviceList.get(i).getStatus();
                    if (status.equals("exchange_approved") || status.equals("exchange_closed") || status.equals("cancel_approved") || status.equals("cancel_closed")) {
                        return "exchange_approved";
                    }
                }
            }
        }
        return "";
    }
}
