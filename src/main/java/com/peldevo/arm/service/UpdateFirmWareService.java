/*
 * Started service that follows a device's firmware upgrade to its end. onStartCommand reads the
 * device serial, version names and a JSON bean from the intent and calls startStatusCheck, which
 * runs a StatusCheckTask on a new thread. That task calls back into postUpgradeEvent,
 * sendUpgradeNotification, reportUpgradeLog and handleUpgradeSuccess as the status changes. On
 * success the device's version is written into the session device list and the per-account cached
 * list, and a success event follows one second later. onDestroy cancels both timers so that
 * scheduled retries and the delayed event do not fire afterwards.
 */
package com.peldevo.arm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.peldevo.arm.R;
import com.peldevo.arm.entity.FirmPushInfo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.SerIntentBean;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.FirmwareNotifier;
import unnamed.SessionManager;

/**
 * 升级固件Service
 */
public class UpdateFirmWareService extends Service {
    public static final String TAG = UpdateFirmWareService.class.getName();
    /**
     * Set to this instance in onStartCommand; sendUpgradeNotification fills the title and content
     * only when it is non-null, and passes it to FirmwareNotifier.
     */
    public UpdateFirmWareService activeService;
    public Timer pollTimer;
    public Timer successTimer;
    /**
     * Latest upgrade status read by a StatusCheckTask; it starts at -2, outside the -1 to 3 range
     * the task handles.
     */
    public int status = -2;
    public EZDeviceUpgradeStatus deviceUpgradeStatus = null;

    //轮询检查固件升级状态
    public final void startStatusCheck(String deviceSerial, String currentVersion, String upDeviceVersion, SerIntentBean bean) {
        new Thread(new StatusCheckTask(this, deviceSerial, bean, currentVersion, upDeviceVersion)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops pending retries and the delayed success event; a timer task that is
        // already running is not interrupted.
        if (null != pollTimer) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (null != successTimer) {
            successTimer.cancel();
            successTimer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is passed straight to the superclass, and no check is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String deviceSerial = intent.getStringExtra("device_firmware_sn");
        String upDeviceVersion = intent.getStringExtra("device_firmware_name");
        String currentVersion = intent.getStringExtra("device_firmware_cur_version");
        SerIntentBean beanFromJson = BeanParser.getBeanFromJson(intent.getStringExtra("from"), SerIntentBean.class);
        startStatusCheck(deviceSerial, currentVersion, upDeviceVersion, beanFromJson);
        // activeService is assigned only after the check thread has already been started.
        activeService = this;
        return super.onStartCommand(intent, flags, startId);
    }

    //上报升级日志
    public final void reportUpgradeLog(String deviceSerial, String version, String logInfo) {
        Map<String, Object>paramMap=new HashMap<>();
        paramMap.put("oemDeviceId",deviceSerial);
        paramMap.put("oem","oblatix");
        paramMap.put("currentVersion",version);
        paramMap.put("isSuccess",true);
        paramMap.put("logInfo",logInfo);
        SessionManager.getInstance().getActionRequester().request(paramMap,"firmware_update_log_action");
    }

    //固件升级状态为Failed/Success时发送通知
    public final void sendUpgradeNotification(String deviceId, boolean isSuccess, String showInfo, String currentVersion, String upDeviceVersion) {
        FirmPushInfo firmPushInfo = new FirmPushInfo();
        if (null != activeService) {
            firmPushInfo.setTitle(activeService.getResources().getString(R.string.app_name));
            if (isSuccess) {
                // The success and failure messages are format strings, filled with the target
                // version name or with the device serial when that name is null or empty.
                if (!TextUtils.isEmpty(upDeviceVersion)){
                    firmPushInfo.setContent(String.format(getResources().getString(R.string.device_firm_update_success_v), upDeviceVersion));
                }else {
                    firmPushInfo.setContent(String.format(getResources().getString(R.string.device_firm_update_success_v), deviceId));
                }
            } else {
                if (!TextUtils.isEmpty(upDeviceVersion)){
                    firmPushInfo.setContent(String.format(getResources().getString(R.string.device_firm_update_failed_v), upDeviceVersion));
                }else {
                    firmPushInfo.setContent(String.format(getResources().getString(R.string.device_firm_update_failed_v), deviceId));
                }
            }
        }
        firmPushInfo.setSuccess(isSuccess);
        firmPushInfo.setMsgInfo(showInfo);
        firmPushInfo.setCurrentVersion(currentVersion);
        FirmwareNotifier notifier = new FirmwareNotifier(activeService);
        notifier.showPush(GsonUtil.GsonString(firmPushInfo));
    }

    //固件升级结果通知
    public final void postUpgradeEvent(boolean isSuccess, String deviceId, int status) {
        // Each event first cancels any pending retry; StatusCheckTask relies on this order and
        // creates its new timer only afterwards.
        if (null != pollTimer) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (isSuccess) {
            //固件升级成功
            EventSuccess event = EventSuccess.newInstance();
            event.setData(deviceId);
            event.setAction(deviceId);
            event.postEvent();

        } else {
            //固件升级失败
            EventFailure event = EventFailure.newInstance();
            event.setAction(deviceId);
            event.setCode(status);
            event.setErrorMsg("升级失败");
            event.postEvent();
        }
    }

    //更新设备版本号
    public final void handleUpgradeSuccess(SerIntentBean bean) {
        IPCameraBo ipCameraBo = bean.getIpCameraBo();
        // The bean's latest version becomes the device version and the upgrade flag is cleared
        // before the lists are updated.
        ipCameraBo.setDeviceVersion(bean.getLatestVersion());//更新设备版本
        ipCameraBo.setNeedUpgrade(0);
        updateDeviceInList(bean.getOemDeviceId(), ipCameraBo);
        //延时1S进行消息实际发送
        successTimer = new Timer();
        successTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //固件升级成功
                EventSuccess event = new EventSuccess();
                event.setExtraData(bean.getOemDeviceId());
                event.setAction("firmware_upgrade_successfully_action");
                event.postEvent();
            }
        }, 1000);
    }

    public void updateDeviceInList(String oemDeviceId, IPCameraBo ipCameraBo) {
        List<IPCameraBo> ipcameraBos = SessionManager.getInstance().getDefenseStore().getDeviceInfo().getIpcameraBos();
        // Only the first entry whose OEM device id matches is replaced; with no match the list is
        // pushed back unchanged.
        for (int i = 0; i < ipcameraBos.size(); i++) {
            if (oemDeviceId.equals(ipcameraBos.get(i).getOEMDeviceId())) {
                ipcameraBos.set(i, ipCameraBo);
                break;
            }
        }
        SessionManager.getInstance().getDefenseStore().getDeviceInfo().getSecurityDeviceModule().updateIpcameraBos(ipcameraBos);
        // 更新我的设备列表中的设备信息
        List<IPCameraBo> ipCameraBoList = readCache("myDevicesList");
        // With no cached list, or with no account id, only the session list is updated.
        if (ipCameraBoList == null) {
            return;
        }
        for (int i = 0; i < ipCameraBoList.size(); i++) {
            if (oemDeviceId.equals(ipCameraBoList.get(i).getOEMDeviceId())) {
                ipCameraBoList.set(i, ipCameraBo);
                break;
            }
        }
        writeCache("myDevicesList", ipCameraBoList);
    }

    /**
     * 写缓存
     *
     * @param key   缓存关键字
     * @param bData 写入缓存的数据
     */
    public <T> void writeCache(String key, T bData) {
        // The write happens on a new thread, so a read right after this call may still see the old
        // data; nothing is written when no account id is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String accountId = SessionManager.getInstance().getAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    Paper.book(accountId).write(key, bData);
                }
            }
        }).start();

    }

    /**
     * 读缓存
     *
     * @param key 缓存关键字
     * @return 缓存数据，读取失败时为null
     */
    public <T> T readCache(String key) {
        // Returns null when no account id is set or the read throws; the stored value is cast to
        // whatever type the caller expects.
        T type = null;
        try {
            String accountId = SessionManager.getInstance().getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                type = Paper.book(accountId).read(key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return type;
    }

}
