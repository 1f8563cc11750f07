/*
 * Shows and edits the settings of one IP camera. onCreate parses the camera JSON argument into
 * cameraBo and fills in missing picture info from the Paper device cache. initParams binds views
 * from the activity and the fragment view. initViews fills the UI and sends asynchronous device
 * requests, each tagged with an action string. Replies come back through handleEventSuccess and
 * handleEventFailure, which switch on that string and update the views and cameraBo. initViews
 * relies on cameraBo from onCreate and on the views from initParams, and pull-to-refresh runs
 * initViews again; isOnline, soundState and the two first-setup flags decide when the switch
 * listeners are attached and whether they send requests.
 */
package com.peldevo.arm.view.fragment.camera;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldevo.arm.activity.CameraPlanActivity;
import com.peldevo.arm.activity.CameraScheduleActivity;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.SerMsgActivity;
import com.peldevo.arm.activity.SetDeviceLocalNameActivity;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.utils.glide.EZImageBean;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.PirDialog;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.business.oem.OemSDKPlayerService;
import com.peldevo.business.oem.OemUnifyParams;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CameraState;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.FirmWareBean;
import com.peldevo.getway.entity.SeePirBean;
import com.peldevo.getway.entity.SeeWifiDecBean;
import com.peldevo.getway.entity.SerIntentBean;
import com.peldevo.getway.entity.SoundStatus;
import com.peldevo.getway.entity.StoreStatus;
import com.peldevo.getway.entity.oem.OemLight;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageRequestManager;
import unnamed.Md5Util;
import unnamed.AppPaths;
import unnamed.UrlConfig;
import unnamed.RefreshLayout;
import unnamed.ConfigUtils;
import unnamed.ImageRequestOptions;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.RefreshListener;
import unnamed.ConfigManager;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader2;
import unnamed.PlaybackTracker;
import unnamed.BitmapDiskCache;

/**
 * The fragment is the click listener for the rows registered in initListeners; onClick dispatches
 * on view id.
 */
public class CameraSettingFragment extends BaseEventFragment {
    public TextView topText1;
    public LinearLayout topLayout;
    public LinearLayout mainLayout;
    public TextView linkText;
    public TextView planStatusText;//报警计划状态(使能/关闭)
    public TextView firmwareStatusText;
    public ImageView topIcon1;
    public ImageView topIcon2;
    public ImageView topIcon3;
    public TextView topText2;
    public TextView topText3;
    public ImageView topIcon4;
    public TextView topText4;
    public ImageView signalIcon;
    public ImageView batteryIcon;
    public ImageView offlineIcon;
    public TextView offlineText;
    public TextView sensitivityText;
    public TextView wifiText;
    public LinearLayout modeLayout;
    public LinearLayout alarmLayout;
    public LinearLayout scheduleLayout;
    public LinearLayout planLayout;
    public LinearLayout deleteLayout;
    public LinearLayout wifiLayout;

    public TextView idText;
    public TextView nameText;
    public TextView offlineLabel;
    public TextView modeLabel;
    public TextView pushTipText;

    public Button deleteButton;
    public TextView pushText;
    public CustomTitlebar titleBar;
    public SwitchButton soundSwitch;
    public TextView soundText;
    public TextView alarmText;
    public TextView statusText;//存储卡状态
    /**
     * Set from the get_store_status_action reply and cleared in onDestroyView.
     */
    public StoreStatus storeStatus;
    /**
     * Parsed in onCreate; refreshDeviceFromCache may replace it with the cached entry for the same
     * OEM device id, and success handlers change it and pass it to updateDevice.
     */
    public IPCameraBo cameraBo;
    /**
     * Created again on every initViews run from the OEM parameters of cameraBo.
     */
    public OemSDKPlayerService sdkPlayer;
    public String cameraInfoJson;
    /**
     * -1 means the camera has not reported its sound state yet; while it is -1 the sound switch
     * listener shows a toast and sends nothing. The mirc_status_action reply sets it, and
     * onDestroyView resets it to -1.
     */
    public int soundState = -1;
    /**
     * While true, the next setSoundState call attaches the sound switch listener and clears the
     * flag; onDestroyView sets it back to true.
     */
    public boolean firstSoundSetup = true;
    /**
     * Same role as firstSoundSetup, for the mode switch listener attached by setAlarmSoundMode.
     */
    public boolean firstModeSetup = true;
    /**
     * Set in initViews from the connection state; the switch listeners, the camera mode reply and
     * the change-status request all check it.
     */
    public boolean isOnline = false;//是否在线标识
    public ImageView snapshotImage;
    public ImageView coverImage;
    public LinearLayout nameLayout;
    public LinearLayout firmwareLayout;
    public SwitchButton modeSwitch;
    public TextView locationText;
    public SmartRefreshLayout refreshLayout;
    public ImageView loadingIcon;
    public ProgressBar changeStatusProgress;
    public ImageView pirArrowIcon;
    public ImageView nameArrowIcon;
    public ImageView wifiArrowIcon;
    public ImageView topIcon5;
    /**
     * Holds 0, 50 or 100 for the low, middle and high PIR sensitivity from the get_pir_info reply,
     * and 50 when the reply is unknown or fails. It is passed to PirDialog as the starting value.
     */
    public float sensitivityValue = 50.0f;
    /**
     * Holds the OEM device id, set at the start of initViews. Both event handlers treat an event
     * whose action equals this id as a firmware upgrade event.
     */
    public String deviceId = "";
    /**
     * Read from the "from" argument; when it is empty, opening the Wi-Fi list writes an extra
     * preference marker.
     */
    public String fromPage = "";//从哪个页面跳过来的

    /**
     * latestVersion and releaseNote come from the get_device_firmware_info reply and stay empty
     * until it arrives; openFirmwareActivity passes both on.
     */
    public String latestVersion = "";
    public String releaseNote = "";
    /**
     * Created once and reused by showFirmwareUpdateDialog; handleEventFailure dismisses it on
     * upgrade failure codes 0 and 1.
     */
    public DialogBuilder dialog;

    /**
     * Copied from the checkFirmwareUpdate argument. A forced update in the firmware reply pops the
     * dialog only when this is true, so initViews (true) can pop it and the upgrade-success path
     * (false) cannot.
     */
    public boolean isFirstRequesFirmwareInfo;


    /**
     * Stores the camera JSON and the origin under "camerainfo" and "from", the keys onCreate reads
     * back.
     */
    public static CameraSettingFragment newInstance(String cameraInfo, String fromWhere) {
        Bundle args = new Bundle();
        args.putString("camerainfo", cameraInfo);
        args.putString("from", fromWhere);
        CameraSettingFragment fragment = new CameraSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //加载图片封面
    public final void loadCoverPic() {
        // The last capture time is read from account preferences under the OEM device id plus
        // "capture", with 0 as the default when nothing has been captured.
        long cappic_cat = (long) getAccountPreferences().getData(cameraBo.getOEMDeviceId() + "capture", 0l);
        // The cached snapshot path is an MD5 of the Paper book key, device id, a fixed tag and the
        // capture time, so each new capture time gives a different path.
        String imagePath = Md5Util.md5(getPaperBookKey() + cameraBo.getOEMDeviceId() + "refresh_pic_cat" + cappic_cat);
        // When no snapshot file exists at that path, loadDefaultPic picks the image instead.
        if (ConfigUtils.fileExists(imagePath)) {
            ImageLoader2.with(this).load(imagePath).into(snapshotImage);
        } else {
            loadDefaultPic();
        }
    }

    //加载默认图片
    public final void loadDefaultPic() {
        // Tries three sources in turn: the picture info on cameraBo, then picUrl with picNameType
        // through GlideUtil, then a fixed drawable.
        if (cameraBo.getPicInfo() != null && !TextUtils.isEmpty(cameraBo.getPicInfo().getPicName())) {
            EZImageBean imageBean = new EZImageBean();
            imageBean.setPassword(cameraBo.getDevicePassword());
            imageBean.setUrl(cameraBo.getPicInfo().getPicName());
            ImageRequestManager requestManager = ImageLoader2.with(mActivity);
            // By default it loads an EZImageBean carrying the device password and the picture URL;
            // when the name type is "filename", the plain picture name string is loaded instead.
            Object loadObj = imageBean;
            if (cameraBo.getPicInfo().getPicNameType().equals("filename")) {
                String picName = cameraBo.getPicInfo().getPicName();
                loadObj = picName;
                UrlConfig.checkNotNull(picName);
            }
            // The same drawable serves as both placeholder and error image, so a failed load looks
            // the same as the last fallback.
            requestManager.load(loadObj).apply(new ImageRequestOptions().placeholder(2131558811).error(2131558811)).into(snapshotImage);
        } else {
            if (cameraBo.getPicUrl() != null && cameraBo.getPicNameType() != null) {
                HistoryNotificationDataBean bean = new HistoryNotificationDataBean();
                bean.setPicName(cameraBo.getPicUrl());
                bean.setOEMPin(cameraBo.getOEMPin());
                bean.setPicNameType(cameraBo.getPicNameType());
                GlideUtil.showCoverPicture(getContext(), bean, snapshotImage);
            } else {
                snapshotImage.setImageResource(2131558811);
            }
        }
    }

    /**
     * Applies only when the config forbids editing settings. The PIR, name and Wi-Fi rows are
     * disabled with their arrows hidden, and both switches are replaced by text showing their
     * current on or off state.
     */
    public final void updateDisabledRows() {
        if (!ConfigManager.getInstance().isSettingEditable()) {
            disableRow(mainLayout, pirArrowIcon, sensitivityText);
            updateSwitchRow(soundSwitch, soundText);
            updateSwitchRow(modeSwitch, alarmText);
            disableRow(nameLayout, nameArrowIcon, locationText);
            disableRow(wifiLayout, wifiArrowIcon, wifiText);
        }
    }

    /**
     * Builds a dialog with the release note, or empty text, and a confirm button only; confirming
     * opens the firmware screen and then dismisses the dialog.
     */
    public void showFirmwareUpdateDialog() {
        if (dialog == null) {
            dialog = new DialogBuilder(getActivity());
        }
        dialog.setTitle(getStringById(2131755377));
        dialog.setTitleIcon(2131558799);
        dialog.setContent(TextUtils.isEmpty(releaseNote) ? "" : releaseNote);
        dialog.setContentTextSize(12);
        dialog.setContentGravity(Gravity.START);
        dialog.setContentTextColor(com.galrivio.logcontrolpanel.R.color.color999999);
        dialog.setCancelVisible(false);
        dialog.setCancelable(true);
        dialog.setConfirmButton(getStringById(2131755842), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFirmwareActivity();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        soundState = -1;
        storeStatus = null;
        firstSoundSetup = true;
        firstModeSetup = true;
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        if (ConfigManager.getInstance().isUpgradeEnabled() && action.equals(deviceId)) {
            if (event.getCode() == 0 || event.getCode() == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showStatus(false, getStringById(2131755235), com.galrivio.logcontrolpanel.R.color.themeColor);
            } else if (event.getCode() == 3) {
                showStatus(true, getStringById(2131755232), com.galrivio.logcontrolpanel.R.color.themeColor);
            } else if (event.getCode() == -1) {
                showStatus(true, getStringById(2131755232), com.galrivio.logcontrolpanel.R.color.themeColor);
            } else {
                showStatus(true, getStringById(2131755232), com.galrivio.logcontrolpanel.R.color.themeColor);
            }
        }
        // Failures of ordinary requests are matched by the action string they were sent with.
        switch (action) {
            // A failed mute puts the switch back to on (1), and a failed unmute below puts it back
            // to off (0), so the switch shows the camera's unchanged state.
            case "close_sound_action":
                //设置摄像机静音
                setSoundState(1);
                break;
            case "open_sound_action":
                //设置摄像机出声
                setSoundState(0);
                break;
            case "mirror_Overturn":
                hideActivityLoading();
                break;
            case "get_store_status_action":
                statusText.setText(getStringById(2131755888));
                break;
            case "delete_device":
                hideActivityLoading();
                ToastUtils.showLong("failure");
                break;
            // Ends a running pull-to-refresh, because the Wi-Fi reply is what normally finishes
            // it, then shows the fallback text and signal icon.
            case "get_devicewifi_info":
                refreshLayout.finishRefresh(true);
                wifiText.setText(getStringById(2131755629));
                signalIcon.setImageResource(2131559003);
                break;
            // Resets sensitivity to the middle value 50 so PirDialog still opens at a defined
            // position.
            case "get_pir_info": {
                PlaybackTracker.record("", cameraBo);
                if (getActivity() != null) {
                    sensitivityText.setText(getStringById(2131755629));
                    sensitivityValue = 50.0f;
                }
            }
            break;
            // Both the status icon and the progress bar shown by initViews are hidden, since no
            // status arrived.
            case "get_change_status_action":
                //隐藏状态图标和loading
                loadingIcon.setVisibility(View.GONE);
                changeStatusProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        // A successful firmware event for this device hides the status icon and shows the grey
        // status text.
        if (ConfigManager.getInstance().isUpgradeEnabled() && action.equals(deviceId)) {
            showStatus(false, getStringById(2131755234), com.galrivio.logcontrolpanel.R.color.color999999);
        }
        switch (action) {
            // "enable" selects one string resource and any other value the other; the status is
            // also stored on cameraBo and saved through updateDevice.
            case "refresh_plan_status":
                if (event.getData() != null) {
                    String planStatus = (String) event.getData();
                    planStatusText.setText(planStatus.equals("enable") ? 2131755649 : 2131755165);
                    cameraBo.setPushPlanStatus(planStatus);
                    updateDevice(deviceId, cameraBo);
                }
                break;
            // The push tip is hidden in every case, but the text and the stored flag change only
            // when cameraBo has a push config.
            case "close_push_action":
                pushTipText.setVisibility(View.GONE);
                if (cameraBo.getPushConfig() != null) {
                    setPushStatusText(false);
                    cameraBo.getPushConfig().setIsEnable(false);
                    updateDevice(deviceId, cameraBo);
                }
                break;
            case "open_push_action":
                if (cameraBo.getPushConfig() != null) {
                    setPushStatusText(true);
                    cameraBo.getPushConfig().setIsEnable(true);
                    updateDevice(deviceId, cameraBo);
                }
                break;
            // Storing the reported value lifts the -1 lock in the sound switch listener before
            // setSoundState applies it to the switch.
            case "mirc_status_action":
                soundState = ((SoundStatus) event.getData()).getEnable();
                setSoundState(soundState);
                break;
            case "get_Light_Status":
                ((OemLight) event.getData()).getEnable();
                break;
            // Only status -1 and 2 have a text; any other status leaves the label empty.
            case "get_store_status_action":
                storeStatus = (StoreStatus) event.getData();
                String string = "";
                switch (storeStatus.getStatus()) {
                    case -1:
                        string = getStringById(2131755846);
                        break;
                    case 2:
                        string = getStringById(2131755845);
                        break;
                }
                statusText.setText(string);
                break;
            case "mirror_Overturn":
                hideActivityLoading();
                break;
            // After a successful delete the page is closed, because the device no longer exists.
            case "delete_device":
                hideActivityLoading();
                finishPage();
                ToastUtils.showLong("ok");
                break;
            // The reported alarm sound mode is applied only while online; offline, initViews has
            // already forced mode 2.
            case "et_camera_mode": {
                CameraState state = (CameraState) event.getData();
                if (isOnline) {
                    setAlarmSoundMode(state.getAlarmSoundMode());
                }
            }
            break;
            // Checks the upgrade state again with false, so a forced-update reply cannot pop the
            // dialog a second time.
            case "firmware_upgrade_successfully_action":
                //刷新升级状态
                checkFirmwareUpdate(false);
                break;
            // Type "1" swaps the progress bar for a static icon; any other type hides both.
            case "get_change_status_action":
                if (event.getData() != null) {
                    String type = (String) event.getData();
                    if (type.equals("1")) {
                        loadingIcon.setVisibility(View.VISIBLE);
                        changeStatusProgress.setVisibility(View.GONE);
                        loadingIcon.setImageResource(2131558613);
                    } else {
                        loadingIcon.setVisibility(View.GONE);
                        changeStatusProgress.setVisibility(View.GONE);
                    }
                }
                break;
            // Shows interim text, then fetches the PIR info again so the get_pir_info reply writes
            // the final sensitivity.
            case "set_pir_action":
                if (getActivity() != null) {
                    sensitivityText.setText(getStringById(2131755516));
                }
                //重新刷新PIR状态
                requestPirInfo();
                break;
            case "get_devicewifi_info":
                if (event.getData() != null) {
                    refreshLayout.finishRefresh(true);
                    SeeWifiDecBean wifiDecBean = (SeeWifiDecBean) event.getData();
                    if (wifiDecBean != null) {
                        wifiText.setText(wifiDecBean.getSSID());
                        // Quality is read as a signal level in dBm: above -65 gets the first icon,
                        // -65 to -74 the second, -75 to -94 the third, and below -95 the fallback.
                        // For example, -70 picks the second icon and -100 the fallback.
                        int wi = Integer.parseInt(wifiDecBean.getQuality());
                        if (wi > -65) {
                            signalIcon.setImageResource(2131559002);
                        } else if (-75 < wi) {
                            signalIcon.setImageResource(2131559004);
                        } else if (-85 < wi) {
                            signalIcon.setImageResource(2131559005);
                        } else if (-95 <= wi) {
                            signalIcon.setImageResource(2131559005);
                        } else {
                            signalIcon.setImageResource(2131559003);
                        }
                    }
                    // Reports the SSID and signal level as an info event; an empty quality is
                    // reported as level 0.
                    IMetisInfoMsg msg = new IMetisInfoMsg();
                    msg.setWifiName(wifiDecBean.getSSID());
                    msg.setWifiLevel(Integer.parseInt(!TextUtils.isEmpty(wifiDecBean.getQuality()) ? wifiDecBean.getQuality() : "0"));
                    MetisEventReporter.report(cameraBo, "event_device_wifi_level", "摄像头的wifi强度", EVENT_LEVEL.INFO, msg, "", "", false, false);
                }
                break;
            case "get_pir_info":
                if (event.getData() != null) {
                    // Maps "low", "middle" and "high" to 0, 50 and 100 and their strings; any
                    // other value falls back to 50 with the fallback text.
                    SeePirBean pirBean = (SeePirBean) event.getData();
                    String sen = pirBean.getSensitivity();
                    if (sen.equals("low")) {
                        sensitivityValue = 0.0f;
                        sensitivityText.setText(getStringById(2131755540));
                    } else if (sen.equals("middle")) {
                        sensitivityValue = 50.0f;
                        sensitivityText.setText(getStringById(2131755549));
                    } else if (sen.equals("high")) {
                        sensitivityValue = 100.0f;
                        sensitivityText.setText(getStringById(2131755432));
                    } else {
                        sensitivityValue = 50.0f;
                        sensitivityText.setText(getStringById(2131755629));
                    }
                    PlaybackTracker.record("", cameraBo);
                }
                break;
            case "get_device_firmware_info":
                // Keeps the latest version and release note for the firmware screen; the dialog
                // appears only for a forced update requested with the auto-popup flag.
                FirmWareBean firmWareBean = (FirmWareBean) event.getData();
                if (firmWareBean != null) {
                    boolean isForcedUpdate = firmWareBean.getFirmWareInfo().isForcedUpdate();
                    latestVersion = firmWareBean.getFirmWareInfo().getLatestVersion();
                    releaseNote = firmWareBean.getFirmWareInfo().getReleaseNote();
                    if (isFirstRequesFirmwareInfo && isForcedUpdate) {
                        showFirmwareUpdateDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the cached device by OEM id; if none is found, or the fragment is detached, nothing
     * changes. With upgrades enabled and needUpgrade equal to 1, it requests firmware details and
     * shows the status icon; otherwise the grey status is shown.
     */
    public final void checkFirmwareUpdate(boolean autoPopupUpgradeDialog) {
        isFirstRequesFirmwareInfo = autoPopupUpgradeDialog;
        BaseDeviceBo bo = findDeviceByOemId(cameraBo.getOEMDeviceId());
        if (getActivity() != null) {
            if (bo != null) {
                if (ConfigManager.getInstance().isUpgradeEnabled()) {
                    if (bo.getNeedUpgrade() == 1) {//需要升级
                        requestFirmwareInfo();
                        showStatus(true, getStringById(2131755232), com.galrivio.logcontrolpanel.R.color.themeColor);
                    } else {
                        showStatus(false, getStringById(2131755234), com.galrivio.logcontrolpanel.R.color.color999999);
                    }
                } else {
                    showStatus(false, getStringById(2131755234), com.galrivio.logcontrolpanel.R.color.color999999);
                }
            }
        }
    }

    /**
     * Packs the device and firmware data into a SerIntentBean serialized as JSON, with the
     * connection state as a separate extra. An empty location becomes "", and the version fields
     * stay empty if the firmware reply has not arrived.
     */
    public final void openFirmwareActivity() {
        SerIntentBean serIntentBean = new SerIntentBean();
        serIntentBean.setOemDeviceId(cameraBo.getOEMDeviceId());
        serIntentBean.setLocalName(TextUtils.isEmpty(cameraBo.getLocation()) ? "" : cameraBo.getLocation());
        serIntentBean.setCurrentVersion(cameraBo.getDeviceVersion());
        serIntentBean.setLatestVersion(latestVersion);
        serIntentBean.setReleaseNote(releaseNote);
        serIntentBean.setIpCameraBo(cameraBo);
        Bundle bundle = new Bundle();
        bundle.putString("device_firmware_flag", cameraBo.getConnectionState());
        bundle.putString("device_firmware", BeanParser.getBeanToJson(serIntentBean));
        ActivityNavigator.start(getContext(), SerMsgActivity.class, bundle);
    }

    /**
     * A toggle while offline just turns the switch off again. Once online and the sound state is
     * known, it sends enable 1 or 0 with device, OEM and area ids; the action names match the
     * failure cases that put the switch back.
     */
    public void setSoundSwitchListener() {
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enableSound) {
                if (isOnline) {
                    if (soundState == -1) {
                        //未获取到视频是否静音的状态，无法关声音
                        ToastUtils.showShort(getStringById(2131755620));
                    } else if (enableSound) {
                        Map<String, String> params = new HashMap<>();
                        params.put("enable", String.valueOf(1));
                        params.put("oemDeviceId", cameraBo.getOEMDeviceId());
                        params.put("oem", cameraBo.getOEM());
                        params.put("areaId", SessionManager.getInstance().getAreaId());
                        cameraBo.openVideoSound("open_sound_action", GsonUtil.GsonString(params));
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("enable", String.valueOf(0));
                        params.put("oemDeviceId", cameraBo.getOEMDeviceId());
                        params.put("oem", cameraBo.getOEM());
                        params.put("areaId", SessionManager.getInstance().getAreaId());
                        cameraBo.closeVideoSound("close_sound_action", GsonUtil.GsonString(params));
                    }
                } else {
                    soundSwitch.setChecked(false);
                }
            }
        });
    }

    /**
     * Checked sends mode "0" and unchecked sends mode "2", the same values setAlarmSoundMode maps
     * back to the switch; offline, the switch is simply forced off.
     */
    public void setModeSwitchListener() {
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isOnline) {
                    if (isChecked) {
                        SessionManager.getInstance().getBusinessCenter().getModuleFactory().getSecurityDeviceModule().setCameraMode("set_camera_mode", cameraBo.getOEMDeviceId() + "", "0", "oblatix");
                    } else {
                        SessionManager.getInstance().getBusinessCenter().getModuleFactory().getSecurityDeviceModule().setCameraMode("set_camera_mode_mute", cameraBo.getOEMDeviceId() + "", "2", "oblatix");
                    }
                } else {
                    modeSwitch.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296427: {
                // The close-origin marker is written only when the fragment was opened without a
                // "from" value.
                if (TextUtils.isEmpty(fromPage)) {
                    getAppPreferences().putData("set_up_close_from", "set_up_close_from_setting");
                }
                getAppPreferences().putData("SETUP_FROM", "FROM_MODIFY");
                Bundle bundle = new Bundle();
                bundle.putString("channel", "camera");
                bundle.putString("devicemodel", cameraBo.getModel());
                bundle.putString("deviceInfo", BeanParser.getBeanToJsonDisableEscape(cameraBo));
                bundle.putString("fromwhere", "setting");
                ActivityNavigator.start(getContext(), Wifi24ListActivity.class, bundle);
                Logger2.error("从setting to wifilist页", "OemDeivceId:" + cameraBo.getOEMDeviceId());
            }
            break;
            case 2131296567: {
                // Asks for confirmation first; confirming sends a "delete_device" request and
                // shows loading, and both event handlers hide it when the reply comes.
                DialogBuilder deleteDialog = new DialogBuilder(mActivity);
                deleteDialog.setMessage("确认删除设备?");
                deleteDialog.setMessagePadding(30, 30);
                deleteDialog.setTitle(getStringById(2131755115));
                deleteDialog.setOnButtonClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        deleteDialog.dismiss();
                        String oemDeviceId = cameraBo.getOEMDeviceId();
                        String oem = cameraBo.getOEM();
                        String deviceType = cameraBo.getDeviceType();
                        SessionManager.getInstance().getBusinessCenter().getModuleFactory().getSecurityDeviceModule().deleteDevice("delete_device", oemDeviceId, oem, deviceType);
                        showActivityLoading();
                    }

                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
            }
            break;
            case 2131296580:
                // cameraBo is replaced from the cache first, so the firmware screen gets the
                // stored device data.
                refreshDeviceFromCache();
                openFirmwareActivity();
                break;
            case 2131296844:
                closeActivity();
                break;
            case 2131296875:
                if (getActivity() != null) {
                    openSubscribeService(buildSubscriptionUrl(String.valueOf(cameraBo.getDeviceId())));
                }
                break;
            case 2131296977: {
                Bundle bundle = new Bundle();
                bundle.putString("fromwhere", "setting");
                bundle.putString("deviceInfo", BeanParser.getBeanToJsonDisableEscape(cameraBo));
                ActivityNavigator.start(getContext(), SetDeviceLocalNameActivity.class, bundle);
            }
            break;
            case 2131297051:
                // Without an active service for the cost status, the subscription page opens
                // instead of the schedule screen.
                if (!ConfigManager.getInstance().isServiceActive(cameraBo.getCostStatus())) {
                    openSubscribeService(buildSubscriptionUrl(String.valueOf(cameraBo.getDeviceId())));
                } else {
                    Bundle schedule = new Bundle();
                    schedule.putString("device_ipcamera_data", GsonUtil.GsonString(cameraBo));
                    ActivityNavigator.start(getActivity(), CameraScheduleActivity.class, schedule);
                }
                break;
            case 2131297163: {
                // cameraBo becomes a Device through a JSON round trip, and the dialog opens at the
                // current sensitivityValue.
                Device device = GsonUtil.jsonToBean(GsonUtil.GsonString(cameraBo), Device.class);
                PirDialog.newInstance(device, sensitivityValue).show(getChildFragmentManager(), "pir");
            }
            break;
            case 2131297166: {
                Bundle planBundle = new Bundle();
                planBundle.putString("device_ipcamera_data", GsonUtil.GsonString(cameraBo));
                planBundle.putInt("planVersion", cameraBo.getPushPlanVersion());
                ActivityNavigator.start(getActivity(), CameraPlanActivity.class, planBundle);
            }
            break;
            case 2131297367:
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromwhere", "camera_setting");
                    ActivityNavigator.start(getContext(), CommonHelpWebActivity.class, bundle);
                }
                break;
            case 2131297447: {
                boolean online = isOnline;
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraInfoJson = getArguments().getString("camerainfo");
            fromPage = getArguments().getString("from");
            cameraBo = BeanParser.getBeanFromJson(cameraInfoJson, IPCameraBo.class);
            if (cameraBo != null && cameraBo.getPicInfo() == null) {
                List<IPCameraBo> homeCamera_list = Paper.book(getPaperBookKey()).read("myDevicesList");
                if (homeCamera_list != null) {
                    if (homeCamera_list.size() > 0) {
                        for (int i = 0; i < homeCamera_list.size(); i++) {
                            if (homeCamera_list.get(i).getOEMDeviceId().equals(cameraBo.getOEMDeviceId())) {
                                if (homeCamera_list.get(i).getPicInfo() != null) {
                                    cameraBo.setPicInfo(homeCamera_list.get(i).getPicInfo());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces cameraBo with the cached entry that has the same OEM device id; the last match
     * wins, and without a match cameraBo stays as it was.
     */
    public void refreshDeviceFromCache() {
        List<IPCameraBo> homeCamera_list = Paper.book(getPaperBookKey()).read("myDevicesList");
        if (homeCamera_list != null) {
            if (homeCamera_list.size() > 0) {
                for (int i = 0; i < homeCamera_list.size(); i++) {
                    if (homeCamera_list.get(i).getOEMDeviceId().equals(cameraBo.getOEMDeviceId())) {
                        cameraBo = homeCamera_list.get(i);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String isChangeName = Paper.book().read("isChangeName");
        if (!TextUtils.isEmpty(isChangeName)) {
            if (isChangeName.equals("ok")) {
                String name = Paper.book(getPaperBookKey()).read("camera_location");
                if (!TextUtils.isEmpty(name)) {
                    locationText.setText(name);
                    titleBar.setTilte(getStringById(2131755807));
                } else {
                    locationText.setText(getStringById(2131755407));
                }
                Paper.book().write("isChangeName", "");
            }
        }
    }

    /**
     * The action tag routes the reply to the get_device_firmware_info case; unlike the other
     * requests, this one also sends the area id.
     */
    public final void requestFirmwareInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", cameraBo.getOEMDeviceId());
        map.put("oem", cameraBo.getOEM());
        map.put("areaId", SessionManager.getInstance().getAreaId());
        SessionManager.getInstance().getDeviceRequest().getFirmwareInfo(map, "get_device_firmware_info");
    }

    /**
     * The reply goes to get_devicewifi_info, which also ends a running pull-to-refresh.
     */
    public final void requestWifiInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", cameraBo.getOEMDeviceId());
        map.put("oem", cameraBo.getOEM());
        SessionManager.getInstance().getDeviceRequest().getDeviceWifiInfo(map, "get_devicewifi_info");
    }

    /**
     * The reply goes to get_change_status_action, which hides the progress bar shown by initViews.
     */
    public final void requestChangeStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", cameraBo.getOEMDeviceId());
        map.put("oem", cameraBo.getOEM());
        SessionManager.getInstance().getDeviceRequest().getDeviceChangeStatus(map, "get_change_status_action");
    }

    /**
     * The reply goes to get_pir_info; set_pir_action calls this again after a sensitivity change.
     */
    public final void requestPirInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", cameraBo.getOEMDeviceId());
        map.put("oem", cameraBo.getOEM());
        SessionManager.getInstance().getDeviceRequest().getPirInfo(map, "get_pir_info");
    }

    @Override
    public void initViews() {
        // deviceId must be set before any reply arrives, because both handlers compare actions
        // against it to spot firmware events.
        deviceId = cameraBo.getOEMDeviceId();
        SessionManager.getInstance().getBusinessCenter().getModuleFactory().getSecurityDeviceModule().getCameraMode("et_camera_mode", cameraBo.getOEMDeviceId(), cameraBo.getOEM());
        sdkPlayer = OemSDKFactory.createSafeSDKPlayer(OemUnifyParams.getOemParams(cameraBo));
        nameText.setText(cameraBo.getLocation());
        if (cameraBo.getPushConfig() != null && cameraBo.getPushConfig().isIsEnable()) {
            pushText.setText(2131755649);
        } else {
            pushText.setText(2131755165);
        }
        if (!TextUtils.isEmpty(cameraBo.getPushPlanStatus())) {
            planStatusText.setText(cameraBo.getPushPlanStatus().equals("enable") ? 2131755649 : 2131755165);
        }
        idText.setText(cameraBo.getOEMDeviceId());
        if (TextUtils.isEmpty(cameraBo.getLocation())) {
            locationText.setText(getStringById(2131755407));
            locationText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        } else {
            locationText.setText(cameraBo.getLocation());
        }
        // The default cover bitmap is looked up in the disk cache under the camera model name plus
        // a fixed suffix.
        Bitmap bitmap = BitmapDiskCache.getBitmap(AppPaths.appContext, cameraBo.getModel() + "DefaultPicBitmap");
        if (bitmap != null) {
            coverImage.setImageBitmap(bitmap);
        }
        // The delete row and button are shown only when the account preference switch_del_device
        // is true.
        boolean delU = (boolean) getAccountPreferences().getData("switch_del_device", false);
        deleteLayout.setVisibility(View.VISIBLE);
        if (delU) {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        loadCoverPic();
        //Battery state
        //C3W不按电量设置电池图标
        if (!cameraBo.getModel().equals("C3W")) {
            if (cameraBo.getBattryStatus() != null) {
                // The battery status string is read as a percentage and placed in one of six
                // ranges: 0-5, 6-20, 21-40, 41-60, 61-95 and 96-100. For example, "50" picks the
                // fourth icon; values outside 0 to 100 leave the icon unchanged.
                if (Integer.parseInt(cameraBo.getBattryStatus()) >= 0 && Integer.parseInt(cameraBo.getBattryStatus()) <= 5) {
                    batteryIcon.setImageResource(2131558936);
                } else if (Integer.parseInt(cameraBo.getBattryStatus()) > 5 && Integer.parseInt(cameraBo.getBattryStatus()) <= 20) {
                    batteryIcon.setImageResource(2131558938);
                } else if (Integer.parseInt(cameraBo.getBattryStatus()) > 20 && Integer.parseInt(cameraBo.getBattryStatus()) <= 40) {
                    batteryIcon.setImageResource(2131558939);
                } else if (Integer.parseInt(cameraBo.getBattryStatus()) > 40 && Integer.parseInt(cameraBo.getBattryStatus()) <= 60) {
                    batteryIcon.setImageResource(2131558940);
                } else if (Integer.parseInt(cameraBo.getBattryStatus()) > 60 && Integer.parseInt(cameraBo.getBattryStatus()) <= 95) {
                    batteryIcon.setImageResource(2131558941);
                } else if (Integer.parseInt(cameraBo.getBattryStatus()) > 95 && Integer.parseInt(cameraBo.getBattryStatus()) <= 100) {
                    batteryIcon.setImageResource(2131558937);
                }
            }
        }
        // isOnline is recomputed from the connection state on every run, including reruns on
        // pull-to-refresh.
        isOnline = "online".equals(cameraBo.getConnectionState());
        if (isOnline) {
            sdkPlayer.getLightStatus("get_Light_Status");
            // Storage and sound-state requests go out only for the "oblatix" OEM. For other OEMs,
            // setSoundState is never called from a reply, so the sound switch listener is not
            // attached.
            if ("oblatix".equals(cameraBo.getOEM())) {
                sdkPlayer.getStorageStatus("get_store_status_action");
            }
            if ("oblatix".equals(cameraBo.getOEM())) {
                cameraBo.getMircStatus("mirc_status_action", cameraBo.getOEMDeviceId(), cameraBo.getOEM());
            }
            if (cameraBo.getModel().equals("C3W")) {
                modeLabel.setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.themeColor));
            } else {
                modeLabel.setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.color848689));
            }
            batteryIcon.setVisibility(View.VISIBLE);
        } else {
            // Offline, setSoundState(0) and setAlarmSoundMode(2) turn both switches off and attach
            // their listeners; those listeners force the switch off again if it is toggled while
            // offline.
            offlineLabel.setVisibility(View.GONE);
            offlineIcon.setVisibility(View.VISIBLE);
            batteryIcon.setVisibility(View.GONE);
            setSoundState(0);
            setAlarmSoundMode(2);
            modeLabel.setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.color848689));
            statusText.setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.color848689));
            statusText.setText(getStringById(2131755888));
        }
        // The progress bar stays visible until the change-status reply or its failure hides it.
        if (isOnline) {
            loadingIcon.setVisibility(View.GONE);
            changeStatusProgress.setVisibility(View.VISIBLE);
            requestChangeStatus();
        }
        // Interim texts are shown until the PIR and Wi-Fi replies replace them.
        sensitivityText.setText(getStringById(2131755516));
        wifiText.setText(getStringById(2131755516));
        updateModeUi(isOnline);
        requestPirInfo();
        requestWifiInfo();
        // The requests above use cameraBo as it was; refreshing from the cache here means the
        // firmware check below reads the cached entry.
        refreshDeviceFromCache();
        checkFirmwareUpdate(true);
        // Runs last, so the text that replaces each switch reflects the switch state set earlier
        // in this method.
        updateDisabledRows();
    }

    /**
     * Hides the switch and shows its on or off state as text, read from the switch at the moment
     * of the call.
     */
    public final void updateSwitchRow(SwitchButton switchButton, TextView textView) {
        switchButton.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(switchButton.isChecked() ? 2131755649 : 2131755165);
    }


    @Override
    public void initListeners() {
        deleteLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        planLayout.setOnClickListener(this);
        firmwareLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        linkText.setOnClickListener(this);
    }

    public void setPushStatusText(boolean isOpenPush) {
        if (pushText != null) {
            pushText.setText(isOpenPush ? 2131755649 : 2131755165);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493035;
    }

    @Override
    public void initDefaults() {
        titleBar = (CustomTitlebar) getActivity().findViewById(2131296431);
        View statusHeight = titleBar.getmViewStatus();
        applyStatusBarHeight(statusHeight);
        titleBar.setAction(this);
        // The right title icon is changed for every cost status except 2.
        if (cameraBo != null && cameraBo.getCostStatus() != 2) {
            titleBar.getRightIconView().setImageResource(2131558697);
        }
    }

    @Override
    public void initParams() {
        // initRefresh runs right after the refresh layout is bound, because it installs the header
        // and listener on it.
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(2131297214);
        initRefresh();
        topIcon1 = (ImageView) getActivity().findViewById(2131297371);
        topIcon2 = (ImageView) getActivity().findViewById(2131297370);
        topIcon3 = (ImageView) getActivity().findViewById(2131297372);
        ImageView extraTopIcon = (ImageView) getActivity().findViewById(2131297369);
        topIcon4 = (ImageView) getActivity().findViewById(2131297368);
        topText1 = (TextView) getActivity().findViewById(2131297377);
        topText2 = (TextView) getActivity().findViewById(2131297376);
        topText3 = (TextView) getActivity().findViewById(2131297378);
        TextView extraTopText = (TextView) getActivity().findViewById(2131297375);
        topText4 = (TextView) getActivity().findViewById(2131297374);
        linkText = (TextView) getActivity().findViewById(2131297367);
        signalIcon = (ImageView) getActivity().findViewById(2131297828);
        offlineIcon = (ImageView) getActivity().findViewById(2131296820);
        wifiText = (TextView) getActivity().findViewById(2131297830);
        sensitivityText = (TextView) getActivity().findViewById(2131297692);
        deleteLayout = (LinearLayout) getActivity().findViewById(2131297447);
        statusText = (TextView) getActivity().findViewById(2131297449);
        idText = (TextView) getActivity().findViewById(2131297363);
        nameText = (TextView) getActivity().findViewById(2131296429);
        TextView modeText = (TextView) getActivity().findViewById(2131297781);
        soundSwitch = (SwitchButton) getActivity().findViewById(2131297474);
        modeSwitch = (SwitchButton) getActivity().findViewById(2131297469);
        pushText = (TextView) getActivity().findViewById(2131297686);
        deleteButton = (Button) getActivity().findViewById(2131296567);
        coverImage = (ImageView) getActivity().findViewById(2131296428);
        offlineText = (TextView) getActivity().findViewById(2131296618);
        planStatusText = (TextView) getActivity().findViewById(2131297695);
        firmwareStatusText = (TextView) getActivity().findViewById(2131297641);
        wifiLayout = (LinearLayout) getActivity().findViewById(2131296427);
        topLayout = (LinearLayout) getActivity().findViewById(2131297138);
        mainLayout = (LinearLayout) getActivity().findViewById(2131297163);
        modeLayout = (LinearLayout) getActivity().findViewById(2131297054);
        alarmLayout = (LinearLayout) getActivity().findViewById(2131297554);
        scheduleLayout = (LinearLayout) getActivity().findViewById(2131297051);
        nameLayout = (LinearLayout) getActivity().findViewById(2131296977);
        planLayout = (LinearLayout) getActivity().findViewById(2131297166);
        firmwareLayout = (LinearLayout) getActivity().findViewById(2131296580);
        snapshotImage = (ImageView) getActivity().findViewById(2131296805);
        locationText = (TextView) getActivity().findViewById(2131297667);
        modeLabel = (TextView) getActivity().findViewById(2131297708);
        // From here on, views are looked up in the fragment's own view instead of the activity.
        offlineLabel = (TextView) getView().findViewById(2131297688);
        pushTipText = (TextView) getView().findViewById(2131297739);
        batteryIcon = (ImageView) getView().findViewById(2131296804);
        loadingIcon = (ImageView) getView().findViewById(2131296810);
        changeStatusProgress = (ProgressBar) getView().findViewById(2131297005);
        pirArrowIcon = (ImageView) getView().findViewById(2131296881);
        soundText = (TextView) getView().findViewById(2131297725);
        alarmText = (TextView) getView().findViewById(2131297611);
        nameArrowIcon = (ImageView) getView().findViewById(2131296848);
        wifiArrowIcon = (ImageView) getView().findViewById(2131296902);
        topIcon5 = (ImageView) getView().findViewById(2131296821);
        ImageView arrowIcon = (ImageView) getView().findViewById(2131296856);
        //故障状态
        if (!TextUtils.isEmpty(cameraBo.getStatus())) {
            if (cameraBo.getStatus().equals("oem_error")) {
                offlineText.setVisibility(View.GONE);
            } else {
                offlineText.setVisibility(View.GONE);
            }
        }
        // The main row is shown and the top row hidden; the help link text is underlined.
        mainLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        linkText.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Online uses the first icon set and dark text, offline the second set and hint colour. The
     * PIR, mode, alarm and name rows are enabled only online, and offline also replaces the
     * location with fallback text and turns off and disables both switches.
     */
    public final void updateModeUi(boolean isOnLine) {
        topIcon1.setImageResource(isOnLine ? 2131558687 : 2131558688);
        topIcon2.setImageResource(isOnLine ? 2131558633 : 2131558634);
        topIcon3.setImageResource(isOnLine ? 2131558694 : 2131558695);
        topIcon4.setImageResource(isOnLine ? 2131558620 : 2131558621);
        topText1.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorFF333333) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        topText2.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorFF333333) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        topText3.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorFF333333) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        topText4.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorFF333333) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        mainLayout.setEnabled(isOnLine);
        modeLayout.setEnabled(isOnLine);
        alarmLayout.setEnabled(isOnLine);
        nameLayout.setEnabled(isOnLine);
        sensitivityText.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        locationText.setTextColor(isOnLine ? getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color) : getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        wifiText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color));
        if (!isOnLine) {
            locationText.setText(getStringById(2131755629));
            soundSwitch.setChecked(false);
            modeSwitch.setChecked(false);
            soundSwitch.setEnabled(false);
            modeSwitch.setEnabled(false);
        }
    }

    /**
     * The row stops reacting, its arrow is hidden and its text turns grey.
     */
    public final void disableRow(LinearLayout row, ImageView guard, TextView textView) {
        row.setEnabled(false);
        guard.setVisibility(View.GONE);
        textView.setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.color999999));
    }

    /**
     * Does nothing when the fragment is detached or the views are not bound. If the config says
     * the device state is unknown, the text and colour are replaced with a fixed grey string,
     * while the icon still follows isVisible.
     */
    public final void showStatus(boolean isVisible, String textContent, int colorId) {
        if (getActivity() != null) {
            if (topIcon5 != null && firmwareStatusText != null) {
                topIcon5.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                firmwareStatusText.setText(textContent);
                firmwareStatusText.setTextColor(getActivity().getResources().getColor(colorId));
                if (!ConfigManager.getInstance().isDeviceStateKnown()) {
                    firmwareStatusText.setText(getStringById(2131755233));
                    firmwareStatusText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.color999999));
                }
            }
        }
    }

    /**
     * 1 turns the switch on and sets its text, 0 turns it off, and any other value such as -1
     * leaves it alone. Because the listener is attached only after the first setChecked, setting
     * the initial state sends no request.
     */
    public final void setSoundState(int enable) {
        if (enable == 1) {
            soundSwitch.setChecked(true);
            soundText.setText(2131755649);
        } else if (enable == 0) {
            soundSwitch.setChecked(false);
        }
        // firstSoundSetup is set back to true in onDestroyView, so the listener is attached
        // once per fragment view.
        if (firstSoundSetup) {
            setSoundSwitchListener();
            firstSoundSetup = false;
        }
    }

    /**
     * Without a network the refresh is finished straight away; otherwise initViews runs again and
     * sends every request anew, and the Wi-Fi reply or its failure finishes the refresh.
     */
    public final void initRefresh() {
        refreshLayout.setRefreshHeader(new smartRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(getContext()))
                    refreshLayout.finishRefresh(2000);
                else
                    initViews();
            }
        });
    }

    /**
     * Mode 2 turns the switch off and mode 0 turns it on with its text; other modes leave it
     * alone. The listener is attached after the first state change, so applying the initial mode
     * sends no request.
     */
    public final void setAlarmSoundMode(int mode) {
        if (mode == 2) {
            modeSwitch.setChecked(false);
        } else if (mode == 0) {
            modeSwitch.setChecked(true);
            alarmText.setText(2131755649);
        }
        if (firstModeSetup) {
            setModeSwitchListener();
            firstModeSetup = false;
        }
    }
}
