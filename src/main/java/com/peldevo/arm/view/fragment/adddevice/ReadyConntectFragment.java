/*
 * Walks the user through joining the camera's own hotspot and then sending the home Wi-Fi name and
 * password to the camera through the device module's AP configuration call, while a looping muted
 * clip shows what to do. initParams parses the Device from the arguments, binds the views, starts
 * the clip and creates a WifiConnector that reports back through the WifiConnectCallback methods;
 * initViews then derives the hotspot credentials and reads the home credentials. A tap on connect
 * either asks the system for the hotspot network (Android Q and later) or runs the WifiConnector,
 * whose countdown ticks retry connect() and whose connected event starts the exchange only while
 * configuring is true. Success opens SyncWifiActivity; each timeout re-enables the button and
 * shows a retry dialog, and from the third timeout on it also offers the system Wi-Fi settings.
 * configuring, networkCallback, errorLog and errorCount are the state shared between these paths.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.oblatix.sdk.configwifi.EZConfigWifiErrorEnum;
import com.peldevo.arm.activity.ResetHelpActivity;
import com.peldevo.arm.activity.SyncWifiActivity;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.entity.SetUpInfo;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.logcontrolpanel.R;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.wificonfig.APWifiConfig;
import com.videogo.wificonfig.ConfigWifiErrorEnum;

import io.paperdb.Paper;

import java.util.List;
import java.util.Map;

import unnamed.ConfigDataHelper;
import unnamed.DialogBuilder;
import unnamed.FeatureSwitchManager;
import unnamed.MetisEventReporter;
import unnamed.NetworkListener;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.ActivityNavigator;
import unnamed.WifiConnectCallback;
import unnamed.ActivityStack;
import unnamed.WifiConnector;
import unnamed.WifiNetworkHelper;
import unnamed.WifiUtils;

/**
 * This screen joins the phone to the camera's own hotspot and passes the home Wi-Fi credentials to
 * the camera through the OBLATIX AP configuration SDK. The configuring flag decides whether Wi-Fi
 * connection events from the connector should start that exchange.
 */
public class ReadyConntectFragment extends BaseFragment implements CustomTitlebar.TitlebarListener, WifiConnectCallback {
    String channel;
    String deviceModel;
    String deviceInfo;
    String deviceName;
    /**
     * Camera hotspot credentials, built in initViews as the matching configuration's brand, an
     * underscore and the device's OEM id or pin; brand "B" with id "123" gives "B_123". They stay
     * null when no configuration model matches.
     */
    String targetSsid;
    String targetPassword;
    /**
     * Home network credentials read from shared preferences keys click_ssid and click_psd, empty
     * when absent; passed to the camera by startDeviceConfig.
     */
    String wifiSsid;
    String wifiPassword;
    TextView connectButton;
    TextView helpButton;
    /**
     * Parsed from the deviceInfo JSON in initParams and used after that by most methods, including
     * the OEM id and pin sent to the camera.
     */
    Device device;
    VideoView videoView;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    LinearLayout replayLayout;
    SharedPreferencesManager sharedPrefs;
    RelativeLayout backgroundLayout;
    /**
     * True while waiting for the phone to reach the hotspot: set by the WifiConnector path, the Q
     * path and after the third timeout; cleared when the exchange starts, on success and in
     * onDestroyView. onWifiConnected does nothing while it is false.
     */
    boolean configuring = false;
    WifiConnector wifiConnector;
    /**
     * Network request from WifiNetworkHelper; released before a new request, on timeout, on
     * success and in onDestroy, and set to null so each release happens once.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Collects "code:description;" entries for SDK errors; created on the first exchange and never
     * cleared, so it spans every retry on this screen.
     */
    StringBuffer errorLog;
    Map<String, Object> connectInfo;
    /**
     * The latest retry dialog from showCancelDialog; replaced on each timeout and dismissed once
     * errorCount passes 2.
     */
    DialogBuilder loadingDialog;
    /**
     * Counts SDK timeouts and is never reset, so every timeout from the third on also opens the
     * settings dialog.
     */
    int errorCount = 0;
    /**
     * Net number of network-available reports minus lost reports from the Q network request.
     */
    private int availableCount = 0;

    /**
     * Arguments are stored under the keys initParams reads back.
     */
    public static ReadyConntectFragment newInstance(String channel, String deviceModel, String deviceInfo, String fromwhere, String device_name) {
        ReadyConntectFragment fragment = new ReadyConntectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putString("devicemodel", deviceModel);
        bundle.putString("deviceInfo", deviceInfo);
        bundle.putString("fromwhere", fromwhere);
        bundle.putString("device_name", device_name);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Drives the clip's view states: progress bar while loading, error layout on a playback error,
     * video alone once prepared. Needs the views bound in initParams; the listeners are attached
     * even when no activity is present.
     */
    private void initVideo() {
        buildVideoUri();
        if (getActivity() != null) {
            videoView.setVideoURI(Uri.parse(buildVideoUri()));
            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            replayLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                try {
                    // Clip plays muted; any exception is swallowed so the prepared state still
                    // shows.
                    mp.setVolume(0, 0);
                } catch (Exception ex) {

                }

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the clip loop.
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                replayLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener, which would restart playback.
                return true;
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // Tapping the error view stops the player and reloads the same URI; the prepared
                // listener hides the progress bar again.
                videoView.pause();
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(buildVideoUri()));
            }
        });

        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
            }
        });

    }

    /**
     * Compares the phone's current SSID from WifiUtils with targetSsid; a null context gives
     * false. If the phone is on "B_123" and targetSsid is "B_123", the result is true.
     */
    private boolean isTargetSsidConnected(Context context) {
        if (context != null) {
            String deviceSsid = WifiUtils.getCurrentSsid(context);
            return deviceSsid.equals(ReadyConntectFragment.this.targetSsid);

        }
        return false;
    }

    /**
     * Clearing configuring first stops later Wi-Fi events from starting a second exchange while
     * this one runs. The fifth and sixth arguments are targetSsid and targetPassword.
     */
    private void startDeviceConfig() {
        this.configuring = false;
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        this.startApConfigWithSdk(this.device.getOEMDeviceId(), this.device.getOEMPin(), this.wifiSsid, this.wifiPassword, this.targetSsid, this.targetPassword);
    }

    /**
     * Sets the connect button's enabled state and text and the background of the layout behind it
     * together.
     */
    private void setButtonState(boolean enabled, String text, int drawableResId) {
        this.connectButton.setEnabled(enabled);
        this.connectButton.setText(text);
        this.backgroundLayout.setBackgroundResource(drawableResId);
    }

    /**
     * Safe to call repeatedly: the null check and reset make the release happen at most once per
     * request.
     */
    private void releaseNetworkCallback() {
        if (this.networkCallback != null) {
            WifiNetworkHelper.releaseNetwork(this.networkCallback);
            this.networkCallback = null;
        }
    }

    /**
     * Sends an INFO device event under "set_up_all_log"; the "" + prefix turns a null second value
     * into the text "null".
     */
    private void logSetUpEvent(String action, String value1, String value2) {
        MetisEventReporter.reportDeviceMessage(null,
                "set_up_all_log",
                action,
                EVENT_LEVEL.INFO,
                null,
                value1,
                "" + value2,
                false,
                false);
    }

    /**
     * Copies model, version, OEM id and OEM into an IPCameraBo (nulls become "null") and records
     * the setup step; with no device the record is sent with an empty bo.
     */
    private void uploadSetUpInfo(SetUpInfo setUpInfo) {
        IPCameraBo ipCameraBo = new IPCameraBo();
        if (device != null) {
            ipCameraBo.setModel("" + device.getModel());
            ipCameraBo.setDeviceVersion("" + device.getDeviceVersion());
            ipCameraBo.setOEMDeviceId("" + device.getOEMDeviceId());
            ipCameraBo.setOEM("" + device.getOEM());
        }
        MetisEventReporter.recordSetupTimeline(setUpInfo, ipCameraBo);
    }

    /**
     * Not cancelable; retry starts the Q network request and closes, the other button only closes
     * and leaves the connect button enabled for another tap.
     */
    public void showManualWifiDialog() {
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setContentLayout(R.layout.dialog_boot_phone);
        dialog.setMessage(getStringRes(R.string.product_manual_dialog_default_textview));
        dialog.setMessageTextSize(16);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setMessageColor(R.color.color999999);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getStringRes(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startManualWifiConfig();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown from the third timeout on, with targetSsid in the message; the positive button opens
     * the system Wi-Fi settings. Because configuring was set just before, joining the hotspot
     * there lets onWifiConnected start the exchange again.
     */
    private void showWifiSettingsDialog() {
        String message = String.format(getStringRes(R.string.opent_wifi_settings), targetSsid);
        // 构建并显示对话框
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setContentLayout(R.layout.dialog_boot_phone);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getStringRes(R.string.open_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);

            }
        });
        dialog.show();
    }

    /**
     * Hands the six values to the device module's configureDevice with a callback; UI work in the
     * callback is posted with runOnUiThread and skipped when the fragment has no activity.
     */
    private void startApConfigWithSdk(String OEMDeviceId, String OEMPin, String SSID, String password, String DeviceName, String wifiName) {
        Logger2.error("调用ezviz SDK前记录设备信息", "deviceInfo:" + FeatureSwitchManager.toJsonString(device));
        SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getSecurityDeviceModule().configureDevice(OEMDeviceId,
                OEMPin,
                SSID,
                password,
                DeviceName,
                wifiName,
                new APWifiConfig.APConfigCallback() {
                    @Override
                    public void OnError(final int code) {
                        // Codes other than the timeout are only written to errorLog; they change
                        // no UI and stop nothing.
                        if (EZConfigWifiErrorEnum.CONFIG_TIMEOUT.code != (code)) {
                            errorLog.append(code).append(":").append(EZConfigWifiErrorEnum.CONFIG_TIMEOUT.description).append(";");
                        }


                        // On timeout the SDK AP configuration and the network request are both
                        // stopped before the UI is reset.
                        if (EZConfigWifiErrorEnum.CONFIG_TIMEOUT.code == (code)) {
                            EZGlobalSDK.getInstance().stopAPConfigWifiWithSsid();
                            releaseNetworkCallback();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        String message = "OnError" + "=======================" + code;
                                        setButtonState(true, getStringRes(R.string.next_step), R.drawable.shape_ready_background);
                                        showCancelDialog();
                                        // First and second timeouts only show the retry dialog;
                                        // the third gives errorCount 3 > 2, so the retry dialog is
                                        // closed, configuring is set and, if the screen is in the
                                        // foreground, the settings dialog opens.
                                        errorCount++;
                                        if (errorCount > 2) {
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            configuring = true;

                                            if (isForeground()) {
                                                showWifiSettingsDialog();
                                            }
                                        }

                                        // Error details are errorLog followed by ";15:" and the
                                        // timeout description; an empty errorLog gives ";15:" plus
                                        // the description.
                                        String content = errorLog.toString() + ";15:" + EZConfigWifiErrorEnum.CONFIG_TIMEOUT.description;

                                        // Still being on the camera hotspot means the link worked
                                        // and the data exchange failed, so that failure is
                                        // recorded; otherwise a hotspot connection failure is
                                        // logged and recorded.
                                        if (isTargetSsidConnected(getActivity())) {
                                            uploadSetUpInfo(MetisEventReporter.createSetUpInfoWithError(false, 3, 20103,
                                                    "AP配网（手机通知摄像头WIFI名称及密码）",
                                                    "AP配网失败", 79302, "Android SDK报错", content));
                                            // Runs on the UI thread here, so the Handler posts to
                                            // the main looper; app info is gathered and logged 500
                                            // ms later.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    connectInfo = ConfigDataHelper.toMap(ConfigDataHelper.buildAppInfo(getActivity()));
                                                    Logger2.logAndDisable("ap交换数据失败",
                                                            "deviceInfo:" + FeatureSwitchManager.toJsonString(device),
                                                            GsonUtil.GsonString(connectInfo),
                                                            "errorDetails:" + content);
                                                }
                                            }, 500);

                                        } else {
                                            Logger2.logAndDisable("连接热点失败",
                                                    "deviceInfo:" + FeatureSwitchManager.toJsonString(device),
                                                    "errorDetails:" + content
                                            );
                                            uploadSetUpInfo(MetisEventReporter.createSetUpInfoWithError(false, 2, 20102, "连接摄像头热点",
                                                    "连接摄像头热点失败", 79202, "Android 系统问题连接热点失败", content));

                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onErrorNew(ConfigWifiErrorEnum configWifiErrorEnum) {
                        String message = "onErrorNew" + "=======================" + configWifiErrorEnum.code + "---" + configWifiErrorEnum.description;
                    }

                    @Override
                    public void onSuccess() {
                        configuring = false;
                        releaseNetworkCallback();
                        EZGlobalSDK.getInstance().stopAPConfigWifiWithSsid();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    openSyncWifiPage();
                                    Logger2.error("交换数据成功,去转圈圈准备调Server API", "deviceInfo:" + FeatureSwitchManager.toJsonString(device));
                                    uploadSetUpInfo(MetisEventReporter.createSetUpInfo(true, 3, 20103,
                                            "AP配网（手机通知摄像头WIFI名称及密码）",
                                            "AP配网成功"));
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Android Q and later path: sets configuring, drops any earlier request so one callback is
     * held, then asks the system for targetSsid with an empty password. The listener only logs and
     * counts.
     */
    private void startManualWifiConfig() {
        this.configuring = true;
        Logger2.error("用户点击了配网Button(手动发起android (>=Q) wifi API)");
        logSetUpEvent("用户点击了配网Button(手动发起android (>=Q) wifi API)", "", "");
        releaseNetworkCallback();
        this.networkCallback = WifiNetworkHelper.connectTargetNetwork(this.targetSsid, "", this.getActivity(), new NetworkListener() {
            @Override
            public void onNetworkAvailable(Network network) {
                Logger2.error("android (>=Q) wifi API 搜索成功，用户点击了连接", "onAvailable", "network: " + network);

                // Four available reports with no loss give a count of 4 > 3 and record a failure;
                // each further report records it again.
                availableCount++;
                if (availableCount > 3) {
                    SetUpInfo setUpInfo = MetisEventReporter.createSetUpInfoWithError(false, 2,
                            20102,
                            "连接摄像头热点",
                            "连接摄像头热点失败",
                            79205,
                            "用户android>=Q,无限弹出系统连接wifi提示框",
                            "无限弹出提示连接成功，实际未连接到目标wifi"
                    );
                    uploadSetUpInfo(setUpInfo);
                }
            }

            @Override
            public void onNetworkLost() {
                Logger2.verbose("android >=Q wifi API 搜索wifi取消了", "onUnavailable");
                availableCount--;
            }
        });
    }

    /**
     * Exit returns to Wifi24ListActivity and closes when the shared preference "set_up_close_from"
     * equals "set_up_close_from_setting"; otherwise it returns to the main screen.
     */
    private void showExitDialog() {
        final DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitleText("");
        dialog.setTitleBarColor(com.just.agentweb.R.color.white);
        dialog.setTitleColor(com.just.agentweb.R.color.white);
        dialog.setDividerColor(R.color.tool_line);
        dialog.setButtonColor(R.color.global_color);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.tip_exit_add_device));
        dialog.setTitlePadding(30, 30);
        dialog.setLeftButton(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if ("set_up_close_from_setting".equals((String) sharedPrefs.getData("set_up_close_from", ""))) {
                    ActivityStack.getInstance().popUntil(Wifi24ListActivity.class);
                    closeActivity();
                } else {
                    ActivityStack.getInstance().returnToMain();
                }

            }
        });
        dialog.show();
    }

    /**
     * Kept in loadingDialog so the third timeout can close it; its only button closes it and
     * leaves the connect button enabled for a retry.
     */
    private void showCancelDialog() {
        this.loadingDialog = new DialogBuilder(this.getActivity());
        this.loadingDialog.setTitleText("");
        this.loadingDialog.setTitleBarColor(com.just.agentweb.R.color.white);
        this.loadingDialog.setTitleColor(com.just.agentweb.R.color.white);
        this.loadingDialog.setDividerColor(R.color.global_color);
        this.loadingDialog.setButtonColor(R.color.global_color);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setTitle(this.getString(R.string.config_wifi_error));
        this.loadingDialog.setTitlePadding(30, 30);
        this.loadingDialog.setNoDivider();
        this.loadingDialog.setLeftButton(this.getResources().getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        this.loadingDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connet_btn:  //点击了连接wifi
                // Configuration needs the SDK instance and a device with OEM id and pin; otherwise
                // it logs and reports which of the SDK and the device is missing, and starts
                // nothing.
                if (EZGlobalSDK.getInstance() != null && device != null && device.getOEMDeviceId() != null && device.getOEMPin() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        showManualWifiDialog();
                    } else {
                        Logger2.error("用户点击了配网Button(手动发起android (<Q) wifi API)");
                        logSetUpEvent("用户点击了配网Button(手动发起android (<Q) wifi API)", "", "");
                        setWifiStartConfigState(false);  //直接开始
                    }
                } else {
                    Logger2.logAndDisable(EZGlobalSDK.getInstance() == null ? "EZGlobalSDK初始化失败" : "EZGlobalSDK初始化成功", device == null ? "dbDevice为空" : "dbDevice有值");

                    MetisEventReporter.reportDeviceEvent(null, "http_request_error_log", " EZGlobalSDK.getInstance()=" + (EZGlobalSDK.getInstance() != null ? "EZGlobalSDK初始化成功" : "EZGlobalSDK初始化失败"), EVENT_LEVEL.ERROR,
                            null, "", device == null ? "dbDevice为空" : "dbDevice有值", false, false);
                }
                break;
            case R.id.iv_right:  //退出按钮
                showExitDialog();
                break;
            case R.id.iv_left:  //退出按钮
                closeActivity();
                break;
            case R.id.help_txt:
                startActivity(new Intent(getActivity(), ResetHelpActivity.class));
                break;
        }
    }

    /**
     * Releases the connector and any network request when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wifiConnector != null) {
            wifiConnector.release();
        }
        releaseNetworkCallback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing configuring keeps late Wi-Fi events from starting an exchange once the view is
        // gone.
        if (videoView != null)
            videoView.suspend();
        configuring = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clip on return and shows the loading state.
        if (!videoView.isPlaying()) {
            videoView.start();

            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            replayLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only stops the connector; release happens in onDestroy.
        if (wifiConnector != null) {
            wifiConnector.stop();
        }
    }

    @Override
    public void initViews() {
        // The configuration list cached by Paper under "myConfigurationlist" is scanned for the
        // device's model; a later match overwrites an earlier one, so the last matching entry sets
        // the credentials.
        List<DeviceConfiguration> list = (List<DeviceConfiguration>) Paper.book().read("myConfigurationlist");
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (device.getModel().equals(list.get(i).getModel())) {
                    targetSsid = list.get(i).getBrand() + "_" + device.getOEMDeviceId();
                    targetPassword = list.get(i).getBrand() + "_" + device.getOEMPin();
                }
            }
        }
        wifiSsid = (String) sharedPrefs.getData("click_ssid", "");
        wifiPassword = (String) sharedPrefs.getData("click_psd", "");

        String wifiLevel = "wifiLevel:" + WifiUtils.getWifiLevel(this.getActivity());
        String deviceInfo = "deviceInfo:" + FeatureSwitchManager.toJsonString(device);
        Logger2.error("用户进入开始配网页面", deviceInfo, "wifiName:" + wifiSsid, wifiLevel);
        // Event content reads "wifiName:<ssid>;wifiLevel:<level>;deviceInfo:<json>".
        String content = "wifiName:" + wifiSsid + ";" + wifiLevel + ";" + deviceInfo;
        logSetUpEvent("用户进入开始配网页面", "", content);


    }

    @Override
    public void initListeners() {
        connectButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // The title bar belongs to the host activity; this fragment becomes its action listener.
        CustomTitlebar titlebar = (CustomTitlebar) getActivity().findViewById(R.id.titlebar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte(getStringRes(R.string.set_up_your_device));
        titlebar.setRightIcon(R.mipmap.close);
        titlebar.setAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ready_connect_ipc;
    }

    @Override
    public void initParams() {
        sharedPrefs = SharedPreferencesManager.getInstance(getContext());

        // Views must be bound before showReadyStatus and initVideo, which use them; the
        // WifiConnector is created with this fragment as its callback.
        if (this.getArguments() != null && getActivity() != null) {
            this.channel = this.getArguments().getString("channel");
            this.deviceModel = this.getArguments().getString("devicemodel");
            this.deviceInfo = this.getArguments().getString("deviceInfo");

            this.device = BeanParser.getBeanFromJson(this.deviceInfo, Device.class);
            this.getArguments().getString("fromwhere");

            this.deviceName = this.getArguments().getString("device_name");
            this.connectButton = getActivity().findViewById(R.id.connet_btn);
            this.helpButton = getActivity().findViewById(R.id.help_txt);
            this.backgroundLayout = getActivity().findViewById(R.id.button_layout);
            progressBar = getActivity().findViewById(R.id.progress_bar);
            errorLayout = getActivity().findViewById(R.id.error_layout);
            replayLayout = getActivity().findViewById(R.id.replay_layout);
            videoView = getActivity().findViewById(R.id.videoview);
            // Places the video surface above the window so it draws over the other views.
            videoView.setZOrderOnTop(true);
            showReadyStatus();
            initVideo();
            wifiConnector = new WifiConnector(getActivity(), this);
            configuring = false;
        }
        // Initializes the OEM SDK with the device's OEM and area before any connect tap.
        IPCameraBo ipCameraBo = new IPCameraBo();
        ipCameraBo.setOEM(device.getOEM());
        ipCameraBo.setAreaId(device.getAreaId());
        OemSDKFactory.initOemSDK(ipCameraBo);
    }

    private void showReadyStatus() {
        setButtonState(true, getStringRes(R.string.next_step), R.drawable.shape_ready_background);
    }

    private String buildVideoUri() {
        // Model "C3W" gets clipc3w, any other model clip, as an android.resource URI of this
        // package.
        if (device.getModel().equals("C3W")) {
            return "android.resource://" + CommonUtils.getPackageName(getContext()) + "/" + R.raw.clipc3w;
        }
        return "android.resource://" + CommonUtils.getPackageName(getContext()) + "/" + R.raw.clip;
    }

    /**
     * Passes the same channel, model, device JSON and name on to SyncWifiActivity.
     */
    private void openSyncWifiPage() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", this.channel);
        bundle.putString("devicemodel", this.deviceModel);
        bundle.putString("deviceInfo", this.deviceInfo);
        bundle.putString("device_name", this.deviceName);
        ActivityNavigator.start(getContext(), SyncWifiActivity.class, bundle);
    }

    /**
     * Disables the button with the connecting text. true starts the exchange at once; false starts
     * it only if the phone is already on the hotspot, otherwise sets configuring and starts the
     * WifiConnector.
     */
    private void setWifiStartConfigState(boolean useArray) {
        setButtonState(false, getStringRes(R.string.ready_connecting), R.drawable.shape_ready_background);

        if (useArray) {
            startDeviceConfig();
        } else {
            if (isTargetSsidConnected(getActivity())) {
                startDeviceConfig();
            } else {
                this.configuring = true;
                this.wifiConnector.startConfig();
            }
        }

    }

    @Override
    public void onScanResults(List<ScanResult> scanResults, boolean success) {

    }

    /**
     * While configuring, a connection to any other network is ignored and configuring stays true,
     * so a later connection to the hotspot can still start the exchange.
     */
    @Override
    public void onWifiConnected(WifiInfo wifiInfo) {
        if (!this.configuring || getActivity() == null) {
            return;
        }
        Logger2.error("目标Wifi连接成功，开始请求ezviz SDK 交换数据", "isSSIDConnected:" + this.isTargetSsidConnected(this.getActivity()));
        if (this.isTargetSsidConnected(this.getActivity())) {
            this.setWifiStartConfigState(true);
        }
    }

    @Override
    public void onWifiConnectFailed() {
        // Passing true skips the SSID check, so the exchange is attempted even though the
        // connector reported failure.
        setWifiStartConfigState(true);
        Logger2.logAndDisable("目标Wifi连接失败，开始请求ezviz auto连接");
        MetisEventReporter.reportDeviceEvent(null, "http_request_error_log",
                "custom wifi failed start to auto",
                EVENT_LEVEL.ERROR,
                null,
                "",
                "",
                false,
                false);
    }

    @Override
    public void onCountdownTick(int seconds) {
        // Each countdown tick asks the connector to join the hotspot again; seconds is only
        // logged.
        if (this.wifiConnector != null) {
            Logger2.error("开始连接目标Wifi", "targetSSID" + targetSsid, "DownTimer: " + seconds);
            this.wifiConnector.connect(this.targetSsid, this.targetPassword);
        }
    }
}
