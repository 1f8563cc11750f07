/*
 * Drives the final Wi‑Fi setup screen for a device being added or re-set. It parses the device
 * JSON from its arguments, then runs a 98-second countdown progress bar. Partway through, that
 * countdown fires a single bind or reset request, and the result comes back through the event
 * callbacks. Success finishes the bar quickly, plays a success animation and starts a three-second
 * auto-close. Failures are retried after a delay, and once retries run out the screen shows the
 * failure state and reports a classified error code. Every UI step runs on one main-looper handler
 * using message codes 102, 103 and 104.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldevo.arm.activity.ReadyConnectActivity;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.entity.SetUpInfo;
import com.peldevo.arm.entity.SetWifiExchangedBean;
import com.peldevo.arm.service.ChangeDeviceLevelService;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.ExtraordinaryProgressBar;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.logcontrolpanel.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPaths;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.FeatureSwitchManager;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.WifiInfoHelper;
import unnamed.ActivityStack;
import unnamed.PlaybackTracker;
import unnamed.BitmapDiskCache;

/**
 * Fragment that implements the title bar listener and receives bind/reset outcomes through the
 * inherited handleEventSuccess and handleEventFailure callbacks.
 */
public class SyncWifiFragment extends BaseEventFragment implements CustomTitlebar.TitlebarListener {
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 102 (re)starts the whole setup flow; initViews and the restart button both send
                // it.
                case 102:
                    beginSetup();
                    break;
                // 103 is sent by startProgressAnimation once the bar reaches 100, so the success
                // animation only plays after a successful bind/reset.
                case 103:
                    playSuccessAnimation();
                    submitSetUpInfo(MetisEventReporter.createSetUpInfo(true, 5, 20199, "配网结束", "配网成功"));
                    break;
                case 104:
                    // 104 arrives from the end of either the success or the failure animation, and
                    // msg.obj tells the two apart.
                    if ("success".equals((String) msg.obj)) {
                        successProgressBar.setVisibility(View.GONE);
                        showStatus(true, getStringRes(R.string.metis_set_wifi_success_title), R.color.themeColor, "", false);
                        // Shows 3 right away so the label is filled before the timer's first tick
                        // replaces it.
                        updateCountdownText(3);
                        startSuccessCountdown();
                    } else {
                        if (progressTimer != null) {
                            progressTimer.cancel();
                        }
                        if (progressBar != null) {
                            progressBar.setProgress(0f);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // Runs on both outcomes, so the device model, OEM ids and version are tracked
                    // whether setup ended in success or failure.
                    IPCameraBo model = new IPCameraBo();
                    model.setOEMDeviceId(device.getOEMDeviceId());
                    model.setOEM(device.getOEM());
                    model.setModel(device.getModel());
                    model.setDeviceVersion(device.getDeviceVersion());
                    PlaybackTracker.track(model);

                    break;
            }
        }
    };
    /**
     * Counts the 20 ms frames of the finishing animation in startProgressAnimation; at 100 the
     * animation stops and 103 is sent.
     */
    private int pollCount = 0;
    private String channel;
    private ImageView statusImage;
    private ExtraordinaryProgressBar progressBar;
    private ExtraordinaryProgressBar successProgressBar;
    private TextView titleText;
    private TextView descriptionText;
    private TextView tipText;
    private RelativeLayout alarmLayout;
    private RelativeLayout backLayout;
    private TextView restartText;
    private TextView closeView;
    private LinearLayout systemCallLayout;
    /**
     * Last progress value written by the countdown tick; the finishing animation starts from it.
     */
    private float lastProgress;
    private float currentProgress = 0f;
    /**
     * Input to getProgressThreshold; both the restart path and initViews set it to 25 before
     * sending 102.
     */
    private int progressStep = 25;
    private TextView resendText;
    private String deviceInfoJson;
    private String deviceName;
    private Device device;
    private CountDownTimer progressTimer;
    private CountDownTimer successTimer;
    /**
     * Guard that lets the countdown fire the bind/reset request only once per run; beginSetup sets
     * it back to true.
     */
    private boolean requestPending = true;
    /**
     * Read from preferences in initViews; the value "FROM_MODIFY" selects resetDevice instead of
     * bindDevice and changes how errors are classified.
     */
    private String setupFrom;
    private SharedPreferencesManager preferences;
    private DialogBuilder dialog;
    /**
     * When true, finishSetup asks the activity to refresh home data; it is set by saveDefaultArea
     * and cleared on restart or final failure.
     */
    private boolean refreshHomeOnFinish;
    /**
     * Number of failed bind/reset attempts in the current run; handleBindFailure stops retrying
     * when it reaches 5.
     */
    private int failureCount = 0;
    /**
     * Area id returned by a successful bind, compared against the stored defense areas in
     * checkDefenseArea.
     */
    private int areaId = 0;
    /**
     * Cached camera picture loaded in initViews; showStatus prefers it over the fallback drawable.
     */
    private Bitmap defaultBitmap;

    public SyncWifiFragment() {

    }

    /**
     * Packs the four strings under the argument keys that onCreate reads back; deviceInfo must be
     * a JSON form of Device for the parse there.
     */
    public static SyncWifiFragment newInstance(String channel, String deviceModel, String deviceInfo, String deviceName) {
        SyncWifiFragment fragment = new SyncWifiFragment();
        Bundle args = new Bundle();
        args.putString("channel", channel);
        args.putString("devicemodel", deviceModel);
        args.putString("deviceInfo", deviceInfo);
        args.putString("device_name", deviceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.metis_activity_set_wifi;
    }

    /**
     * Sends the bind request tagged "bind_device"; the reply comes back through handleEventSuccess
     * or handleEventFailure with that action.
     */
    private void bindDevice() {
        Map params = new HashMap();
        params.put("oemDeviceId", device.getOEMDeviceId());
        params.put("deviceType", device.getDeviceType());
        params.put("oem", device.getOEM());
        params.put("deviceLocation", deviceName);
        SessionManager.getInstance().getDataManager().getModuleManager()
                .getSecurityDeviceModule().bindDevice("bind_device", GsonUtil.GsonString(params));
    }

    /**
     * Checks the area returned by the bind against the stored defense areas. If the area is
     * missing from the list, or differs from the stored default id, it is saved as the default. A
     * null or empty list skips the check entirely.
     */
    private void checkDefenseArea() {
        List<DefenseArea> lists = SessionManager.getInstance().getDataManager().getDefenseAreas();
        if (lists != null && lists.size() > 0) {
            boolean isExist = false;
            for (int i = 0; i < lists.size(); i++) {
                if (areaId == lists.get(i).getAreaId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // 绑定的区域不在区域列表中，从新保存
                saveDefaultArea();
            } else {
                String defaultArea = SessionManager.getInstance().getDefaultAreaId();
                // The area id is compared as a string, so an id of 3 matches only a stored default
                // of "3".
                if (!defaultArea.equals(String.valueOf(areaId))) {
                    // 本地默认区域信息与实际不匹配,从新保存一下
                    saveDefaultArea();
                }
            }
        }
    }

    /**
     * Reuses a single dialog instance across calls. Its only button closes the dialog and leaves
     * setup through finishSetup.
     */
    private void showConfirmDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (dialog == null) {
            dialog = new DialogBuilder(getActivity());
        }
        dialog.setTitle("");
        int color = com.just.agentweb.R.color.white;
        dialog.setPositiveButtonBackground(color);
        dialog.setPositiveTextColor(R.color.global_color);
        dialog.setCancelable(true);
        dialog.hideNegativeButton();
        dialog.setMessage(msg);
        dialog.setMessagePadding(30, 30);
        dialog.setPositiveButton(getStringRes(R.string.cancel), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finishSetup();
            }
        });
        dialog.show();
    }

    /**
     * Leaves the setup flow. When the close origin stored in preferences is the settings screen,
     * it finishes the two earlier setup activities and this one. Any other origin returns to the
     * main screen, refreshing home data if an area was re-saved.
     */
    private void finishSetup() {
        String fromSetting = (String) this.preferences.getData("set_up_close_from", "");
        if ("set_up_close_from_setting".equals(fromSetting)) {
            ActivityStack.getInstance().finishActivity(ReadyConnectActivity.class);
            ActivityStack.getInstance().finishActivity(Wifi24ListActivity.class);
            closeActivity();
            return;
        }
        ActivityStack.getInstance().returnToMain();
        if (refreshHomeOnFinish) {
            ((BaseActivity) getActivity()).refreshHomeData();
        }
    }

    /**
     * Builds a short network description for error logs. It distinguishes Wi‑Fi (name and level),
     * cellular, and no network. Any exception keeps the default text.
     */
    private String getWifiStatusDescription() {
        String description = "获取连接网络状态异常";
        try {
            if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
                if (WifiInfoHelper.isWifiConnected(getActivity())) {
                    description = "wifiName:" + WifiInfoHelper.getWifiName(getActivity()) + "**wifiLevel:" + WifiInfoHelper.getWifiLevel(getActivity());
                } else {
                    description = "连接的是蜂窝网络";
                }
            } else {
                description = "网络此时不可用";
            }
        } catch (Exception e) {
        }
        return description;
    }

    /**
     * Three-second auto-close after success, ticking once per second; onFinish leaves setup
     * through finishSetup.
     */
    private void startSuccessCountdown() {
        this.successTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, and the label shows second + 1, so 1999 ms left
                // gives 1 and displays 2.
                int second = (int) (millisUntilFinished / 1000);
                String msg = "--->成功后倒计时" + second;
                if (getActivity() != null) {
                    updateCountdownText(second + 1);
                }
            }

            public void onFinish() {
                finishSetup();
            }
        };
        this.successTimer.start();
    }

    /**
     * Copies the device ids, pin and model into a report entity, using "" in place of any empty
     * value, and reports it at the given level. It reads device directly, so the device must have
     * been parsed in onCreate.
     */
    private void logEvent(String eventId, String msg, String error, String action, EVENT_LEVEL level) {
        String sensorUuid = "";
        String oemUuid = "";
        String srvUuid = "";
        String model = "";
        IPCameraBo entity = new IPCameraBo();
        if (!TextUtils.isEmpty(device.getOEMDeviceId())) {
            sensorUuid = device.getOEMDeviceId();
        }
        entity.setOEMDeviceId(sensorUuid);
        if (!TextUtils.isEmpty(device.getOEM())) {
            oemUuid = device.getOEM();
        }
        entity.setOEM(oemUuid);
        if (!TextUtils.isEmpty(device.getOEMPin())) {
            srvUuid = device.getOEMPin();
        }
        entity.setOEMPin(srvUuid);
        if (!TextUtils.isEmpty(device.getModel())) {
            model = device.getModel();
        }
        entity.setModel(model);
        MetisEventReporter.reportDeviceError(entity, eventId, msg, level, error, action, false, false);
    }

    public void openExitDialog() {
        buildExitDialog();
    }

    /**
     * Integer math: with progressStep 25 it gives 25*98/100 = 2450/100 = 24, the whole-number
     * progress at which the request is sent.
     */
    private int getProgressThreshold() {
        return (progressStep * 98) / 100;
    }

    /**
     * Broadcasts the new location name (deviceName) for this device id so other screens can
     * update; it is called only after a successful bind.
     */
    private void postChangeLocationEvent() {
        EventSuccess success = new EventSuccess();
        success.setData("");
        success.setAction("change_sensor_location_name");
        success.setType(device.getOEMDeviceId());
        success.setExtraData(deviceName);
        success.postEvent();
    }

    /**
     * Marks that home data must be refreshed on exit, then stores areaId as the default area.
     */
    private void saveDefaultArea() {
        refreshHomeOnFinish = true;
        SessionManager.getInstance().updateDefaultArea("defense_default_area_info_action_", "bind_new_device", String.valueOf(areaId));
    }

    /**
     * Reset counterpart of bindDevice, tagged "reset_device", sending the device's own stored
     * areaId rather than a location name.
     */
    private void resetDevice() {
        Map params = new HashMap();
        params.put("oemDeviceId", device.getOEMDeviceId());
        params.put("deviceType", device.getDeviceType());
        params.put("oem", device.getOEM());
        params.put("areaId", device.getAreaId() + "");
        SessionManager.getInstance().getDataManager().getModuleManager()
                .getSecurityDeviceModule().resetDevice("reset_device", GsonUtil.GsonString(params));
    }

    /**
     * Each failure adds one to failureCount. Failures 1–4 show the waiting state and resend the
     * same kind of request. The fifth ends the run with the failure UI and one classified error
     * report.
     */
    private void handleBindFailure(EventFailure failure) {
        this.failureCount++;
        if (this.failureCount < 5) {
            String logText = "reset_device".equals(failure.getAction()) ? "重置wifi" : "绑定wifi";
            logText = logText + "--重试次数 ： " + this.failureCount + "--错误code： " + failure.getCode();
            showStatus(false, getStringRes(R.string.metis_set_wifi_waiting_title), R.color.text_808080, getStringRes(R.string.metis_set_wifi_waiting_description), false);
            // Retries follow the same reset/bind choice as the countdown, so a modify flow never
            // falls back to a bind.
            if (setupFrom.equals("FROM_MODIFY")) {
                resetDevice();
            } else {
                bindDevice();
            }
        } else {
            refreshHomeOnFinish = false;
            showStatus(false, getStringRes(R.string.metis_set_wifi_failure_title), R.color.rippleColor, getStringRes(R.string.metis_set_wifi_failure_description), true);
            playFailureAnimation();
            // Both 13140 and 13141 get the same login-limit toast.
            if (failure.getCode() == 13140 || failure.getCode() == 13141) {
                ToastUtils.showToast(getString(R.string.metis_ToastLoginLimit));
            }
            if (failure.getCode() == 74128) {
                // When the confirm dialog is already open for 74128, the method returns here, so
                // this repeat produces no log line and no error report.
                if (this.dialog != null && this.dialog.isShowing()) {
                    return;
                }
                showConfirmDialog(getStringRes(R.string.set_wifi_error_dialog_message));
            }
            Logger2.logAndDisable("deviceInfo:" + FeatureSwitchManager.toJson(device), "erroeCode:" + failure.getCode(), "errorMsg:" + failure.getErrorMsg(), getWifiStatusDescription());
            String errorMessage = failure.getErrorMsg() + ";code:" + failure.getCode() + ";wifiInfo:" + getWifiStatusDescription();
            // Classification order: codes -1..-3 map to 79403. An empty error domain maps to
            // 79499. The "OEM" domain maps by code. After that, a modify flow maps to 79402, code
            // 74132 maps to 79407, and anything else to 79402.
            if (failure.getCode() == -1 || failure.getCode() == -2 || failure.getCode() == -3) {
                reportBindError(79403, "网络问题", errorMessage);
            } else if (TextUtils.isEmpty(failure.getErrorDomain())) {
                reportBindError(79499, "其他错误", errorMessage);
            } else if (failure.getErrorDomain().equalsIgnoreCase("OEM")) {
                switch (failure.getCode()) {
                    case 20002:
                        reportBindError(79401, "未注册第三方平台", errorMessage);
                        break;
                    case 20006:
                        // 20006 is reported as 79404 for a modify flow and as 79405 for a new
                        // bind.
                        if (setupFrom.equals("FROM_MODIFY")) {
                            reportBindError(79404, "设备处于离线，未连接到第三方平台", errorMessage);
                            break;
                        } else {
                            reportBindError(79405, "初始化设备失败", errorMessage);
                            break;
                        }
                    case 20007:
                        reportBindError(79404, "设备处于离线，未连接到第三方平台", errorMessage);
                        break;
                    default:
                        reportBindError(79406, "第三方其他的错误", errorMessage);
                        break;
                }
            } else if (setupFrom.equals("FROM_MODIFY")) {
                reportBindError(79402, "安防业务层报错", errorMessage);
            } else if (failure.getCode() == 74132) {
                reportBindError(79407, "设备绑定超时", errorMessage);
            } else {
                reportBindError(79402, "安防业务层报错", errorMessage);
            }
        }
    }

    /**
     * showBack selects the ended state: the time-out icon and back layout, with the description
     * left untouched. Otherwise the description is set, and the image is the cached camera bitmap
     * or the fallback drawable. isAlarm shows the alarm layout and paints the bar red. The tip is
     * visible only when neither flag is set.
     */
    private void showStatus(boolean showBack, String title, int titleColorResource, String description, boolean isAlarm) {
        if (getActivity() != null) {
            this.titleText.setText(title);
            this.titleText.setTextColor(getActivity().getResources().getColor(titleColorResource));
            if (showBack) {
                this.statusImage.setImageResource(R.drawable.time_out_icon);
            } else {
                this.descriptionText.setText(description);
                if (this.statusImage != null) {
                    if (this.defaultBitmap != null) {
                        this.statusImage.setImageBitmap(this.defaultBitmap);
                    } else {
                        this.statusImage.setImageResource(2131558789);
                    }
                } else {
                    this.statusImage.setImageResource(2131558789);
                }
            }
            backLayout.setVisibility(showBack ? View.VISIBLE : View.GONE);
            alarmLayout.setVisibility(isAlarm ? View.VISIBLE : View.GONE);
            if (isAlarm) {
                progressBar.setProgressStartColor(getResources().getColor(R.color.alarm_red_color));
                progressBar.setProgressEndColor(getResources().getColor(R.color.alarm_red_color));
            } else {
                progressBar.setProgressStartColor(getResources().getColor(R.color.themeColor));
                progressBar.setProgressEndColor(getResources().getColor(R.color.themeColor));
            }
            tipText.setVisibility((showBack || isAlarm) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every bind/reset failure is recorded under the same timeline step (4, 20104), with its own
     * sub-code, message and details.
     */
    private void reportBindError(int errorCode, String errorMsg, String errorDesc) {
        submitSetUpInfo(MetisEventReporter.createSetUpInfoWithError(false, 4, 20104, "绑定/重置HTTP接口", "HTTP失败", errorCode, errorMsg, errorDesc));
    }

    /**
     * Fades the bar from 0.7 to 0 alpha while scaling it to 1.2x around its centre over 300 ms;
     * when it ends, it sends 104 "failed" to reset the bar.
     */
    private void playFailureAnimation() {
        AlphaAnimation alhpaAnimation = new AlphaAnimation(0.7f, 0.0f);
        alhpaAnimation.setDuration(300);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alhpaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        progressBar.startAnimation(animationSet);
        // The listener is attached after startAnimation; it still receives onAnimationEnd because
        // the animation runs on later frames.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 104;
                    msg.obj = "failed";
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Shows the success bar, then fades it from 1.0 to 0 while scaling it 1.2x over 300 ms. It
     * ends by sending 104 "success", which switches to the success text and the countdown.
     */
    private void playSuccessAnimation() {
        this.successProgressBar.setVisibility(View.VISIBLE);
        AlphaAnimation alhpaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alhpaAnimation.setDuration(300);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alhpaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        successProgressBar.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 104;
                    msg.obj = "success";
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Stops the countdown and runs the bar from its last value to 100 in steps posted every 20 ms.
     * It then sets exactly 100 and sends 103.
     */
    private void startProgressAnimation() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        this.currentProgress = this.lastProgress;
        // Step size is the remaining gap divided into 100 parts, rounded half-up to 3 decimals.
        // With lastProgress 24.6 the step is 75.4/100 = 0.754, and 100 steps add up to exactly
        // 100.0.
        BigDecimal count = new BigDecimal((float) 100 - lastProgress).divide(new BigDecimal((double) 100), 3, 4);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // The runnable posts itself again only while the bar exists, so pollCount
                    // values 0 through 99 give 100 increments before the completion branch runs.
                    if (SyncWifiFragment.this.pollCount < 100) {
                        if (SyncWifiFragment.this.progressBar != null) {
                            // BigDecimal is used for the addition so the 3-decimal step
                            // accumulates without float drift across the 100 frames.
                            SyncWifiFragment.this.currentProgress = new BigDecimal((double) SyncWifiFragment.this.currentProgress).add(count).floatValue();
                            SyncWifiFragment.this.progressBar.setProgress(SyncWifiFragment.this.currentProgress);
                            SyncWifiFragment.this.handler.postDelayed(this, 20);
                        }
                    } else {
                        if (SyncWifiFragment.this.progressBar != null) {
                            SyncWifiFragment.this.progressBar.setProgress(100.00f);
                            SyncWifiFragment.this.currentProgress = 0f;
                        }
                        SyncWifiFragment.this.handler.sendEmptyMessage(103);
                    }
                    SyncWifiFragment.this.pollCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20);
    }

    private void submitSetUpInfo(SetUpInfo info) {
        IPCameraBo model = new IPCameraBo();
        if (this.device != null) {
            model.setModel("" + this.device.getModel());
            model.setDeviceVersion("" + this.device.getDeviceVersion());
            model.setOEMDeviceId("" + this.device.getOEMDeviceId());
            model.setOEM("" + this.device.getOEM());
        }
        MetisEventReporter.recordSetupTimeline(info, model);
    }

    /**
     * The timer is created only once and reused. A later call cancels it and starts the same
     * instance again from the full 98 s.
     */
    private void startProgressCountdown() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        } else {
            this.progressTimer = new CountDownTimer(98000, 200) {
                public void onTick(long millisUntilFinished) {
                    // Remaining time in seconds, rounded half-up to 3 decimals; at 73 500 ms left
                    // it is 73.5.
                    BigDecimal seconds = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 3, 4);
                    // Progress counts elapsed seconds up toward 98: 98 - 73.5 = 24.5.
                    float progress = new BigDecimal((double) 98).subtract(seconds).floatValue();
                    SyncWifiFragment.this.lastProgress = progress;
                    SyncWifiFragment.this.progressBar.setProgress(progress);
                    int step = (int) progress;
                    String log = "--progressDownTimer->" + step + "*****" + progress;
                    // Whole-number progress stays at 24 for about five 200 ms ticks;
                    // requestPending ensures only the first of those ticks sends the request.
                    if (step == SyncWifiFragment.this.getProgressThreshold() && SyncWifiFragment.this.requestPending) {
                        log = "===========progressDownTimer=======开始请求API>" + step + "*****" + progress;
                        SyncWifiFragment.this.requestPending = false;
                        if (SyncWifiFragment.this.setupFrom.equals("FROM_MODIFY")) {
                            SyncWifiFragment.this.resetDevice();
                        } else {
                            SyncWifiFragment.this.bindDevice();
                        }
                    }
                }

                // No success within 98 s: the pending HTTP calls for both endpoints are cancelled
                // and the alarm failure state is shown.
                public void onFinish() {
                    OkGoHelper.cancelTag("/APP/BindDevice");
                    OkGoHelper.cancelTag("/APP/InitializationDevice");
                    SyncWifiFragment.this.showStatus(false, SyncWifiFragment.this.getStringRes(R.string.metis_set_wifi_failure_title), R.color.rippleColor, SyncWifiFragment.this.getStringRes(R.string.metis_set_wifi_failure_description), true);
                    SyncWifiFragment.this.playFailureAnimation();
                }
            };
        }
        this.progressTimer.start();
    }

    @Override
    public void handleEventFailure(final EventFailure failure) {
        if ("reset_device".equals(failure.getAction()) || "bind_device".equals(failure.getAction())) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SyncWifiFragment.this.handleBindFailure(failure);
                }
            }, 3000);
        }
    }

    /**
     * Starts the service with channel "1" and the device's OEM id; a missing context or any
     * exception means it is not started.
     */
    private void startChangeLevelService() {
        try {
            if (getContext() != null) {
                Intent i = new Intent(getContext(), ChangeDeviceLevelService.class);
                i.putExtra("channel", "1");
                i.putExtra("deviceOemId", this.device.getOEMDeviceId());
                getContext().startService(i);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess success) {
        if ("reset_device".equals(success.getAction()) || "bind_device".equals(success.getAction())) {
            if ("reset_device".equals(success.getAction())) {
            }
            if ("bind_device".equals(success.getAction()) && success.getData() != null) {
                areaId = ((SetWifiExchangedBean) success.getData()).getAreaId();
                checkDefenseArea();
            }
            // Stops the 98 s countdown and jumps the bar to completion, which ends in message 103.
            startProgressAnimation();
            submitSetUpInfo(MetisEventReporter.createSetUpInfo(true, 4, 20104, "绑定/重置HTTP接口", "HTTP成功"));
            Logger2.error("用户配网转圈圈成功", "deviceInfo:" + FeatureSwitchManager.toJson(device));
        }
        if ("bind_device".equals(success.getAction())) {
            postChangeLocationEvent();
            if (success.getData() != null) {
                String changeSensor = ((SetWifiExchangedBean) success.getData()).getStatus();
                // Stores the returned status under "EXCHANGED_OR_CLOSED_SETWIFI" in shared
                // preferences.
                this.preferences.putData("EXCHANGED_OR_CLOSED_SETWIFI", changeSensor);
            }
            startChangeLevelService();
        }
    }

    /**
     * Resets the screen and the per-run state (request guard, failure count) before starting the
     * countdown, so a restart after failure begins a full new attempt.
     */
    private void beginSetup() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.successProgressBar.setVisibility(View.GONE);
        showStatus(false, getStringRes(R.string.metis_set_wifi_waiting_title), R.color.text_808080, getStringRes(R.string.metis_set_wifi_waiting_description), false);
        this.requestPending = true;
        this.failureCount = 0;
        startProgressCountdown();
    }

    @SuppressLint({"SetTextI18n"})
    private void updateCountdownText(int second) {
        this.descriptionText.setText(getStringRes(R.string.metis_set_wifi_success_description));
        this.resendText.setText(getStringRes(R.string.metis_done) + "(" + String.valueOf(second) + ")");
    }

    /**
     * Builds a new two-button dialog each time; confirm leaves setup through finishSetup, and
     * cancel only closes the dialog.
     */
    private void buildExitDialog() {
        if (getActivity() != null) {
            final DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.setTitle("");
            int color = com.just.agentweb.R.color.white;
            dialogBuilder.setNegativeButtonBackground(color);
            dialogBuilder.setPositiveButtonBackground(color);
            dialogBuilder.setDividerColor(R.color.tool_line);
            dialogBuilder.setPositiveTextColor(R.color.global_color);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setMessage(getString(R.string.metis_set_wifi_exit_description));
            dialogBuilder.setMessagePadding(30, 30);
            dialogBuilder.setNegativeButton(getStringRes(R.string.metis_cancel), new View.OnClickListener() {
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.setPositiveButton(getStringRes(R.string.metis_confirm), new View.OnClickListener() {
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    SyncWifiFragment.this.finishSetup();
                }
            });
            dialogBuilder.show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Resets the inherited initialized flag before the base class runs its own
        // activity-created handling.
        this.initialized = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restart clears the refresh flag, restores the step value and replays the whole flow
            // through message 102.
            case R.id.img_restart:
                refreshHomeOnFinish = false;
                progressStep = 25;
                handler.sendEmptyMessage(102);
                break;
            // Starts a system call to the number returned by getServicePhone.
            case R.id.lll_system_call:
                CommonUtils.startSystemCall(getActivity(), false, getServicePhone());
                break;
            case 2131296875:
                buildExitDialog();
                break;
            case R.id.relative_back:
                finishSetup();
                break;
            // Finishes the ready-to-connect activity, then closes this one.
            case R.id.sendBtn:
                ActivityStack.getInstance().finishActivity(ReadyConnectActivity.class);
                closeActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.channel = getArguments().getString("channel");
            String deviceModel = getArguments().getString("devicemodel");
            this.deviceInfoJson = getArguments().getString("deviceInfo");
            this.deviceName = getArguments().getString("device_name");
            this.device = BeanParser.getBeanFromJson(this.deviceInfoJson, Device.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.successTimer != null) {
            this.successTimer.cancel();
        }
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        this.preferences = SharedPreferencesManager.getInstance(getContext());
        this.setupFrom = (String) this.preferences.getData("SETUP_FROM", "");
        // The check calls a method on channel, so channel must have been passed in the arguments.
        if (this.channel.equalsIgnoreCase("camera")) {
            Bitmap bitmap = BitmapDiskCache.getBitmap(AppPaths.imageCacheDir, this.device.getModel() + "DefaultPicBitmap");
            this.defaultBitmap = bitmap;
            if (this.statusImage != null && bitmap != null) {
                this.statusImage.setImageBitmap(bitmap);
            }
        }
        this.progressStep = 25;
        this.handler.sendEmptyMessage(102);
    }

    @Override
    public void initListeners() {
        this.restartText.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.systemCallLayout.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // The title bar is found in the host activity, hides the left icon, shows a help icon on
        // the right, and sends its actions to this fragment.
        CustomTitlebar titlebar = (CustomTitlebar) getActivity().findViewById(R.id.titlebar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte("");
        titlebar.setLeftIcon(0);
        titlebar.setRightIcon(R.drawable.comm_icon_help);
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        if (getActivity() != null) {
            this.statusImage = (ImageView) getActivity().findViewById(R.id.statusImage);
            this.progressBar = (ExtraordinaryProgressBar) getActivity().findViewById(R.id.progress_bar);
            this.successProgressBar = (ExtraordinaryProgressBar) getActivity().findViewById(R.id.progress_bar_sucess);
            this.titleText = (TextView) getActivity().findViewById(R.id.statusText);
            this.descriptionText = (TextView) getActivity().findViewById(R.id.statusDescription);
            this.tipText = (TextView) getActivity().findViewById(R.id.tv_tip);
            this.alarmLayout = (RelativeLayout) getActivity().findViewById(R.id.relative_alerm);
            this.backLayout = (RelativeLayout) getActivity().findViewById(R.id.relative_back);
            this.restartText = (TextView) getActivity().findViewById(R.id.img_restart);
            this.closeView = (TextView) getActivity().findViewById(R.id.sendBtn);
            this.resendText = (TextView) getActivity().findViewById(R.id.page_close);
            this.systemCallLayout = (LinearLayout) getActivity().findViewById(R.id.lll_system_call);
        }
        // Records an info-level event each time this screen's views are set up.
        logEvent("event_device_reset_wifi_times", "记录设备设置页面重置wifi次数", "", "", EVENT_LEVEL.INFO);
    }
}
