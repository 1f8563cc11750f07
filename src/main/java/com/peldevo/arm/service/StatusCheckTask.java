/*
 * Runs one firmware upgrade status query for a device on a worker thread and acts on the result
 * through its owning service. Statuses 0 and 1 post an event and schedule a retry 3 seconds later,
 * which starts another task on a new thread. Statuses 2 and 3 stop polling with a notification and
 * an upgrade log, and 2 also records the new version. The service's pollTimer, status and
 * deviceUpgradeStatus fields are written here from the worker thread.
 */
package com.peldevo.arm.service;

import com.peldevo.getway.entity.SerIntentBean;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.util.LogUtil;

import java.util.Timer;

/**
 * 查询设备固件升级状态并分发结果
 */
public class StatusCheckTask implements Runnable {
    /**
     * Fields are package-visible so the retry tasks can rebuild an identical check from them.
     */
    final UpdateFirmWareService service;
    final String deviceSerial;
    final SerIntentBean bean;
    final String currentVersion;
    final String upDeviceVersion;

    StatusCheckTask(UpdateFirmWareService service, String deviceSerial, SerIntentBean bean, String currentVersion, String upDeviceVersion) {
        this.service = service;
        this.deviceSerial = deviceSerial;
        this.bean = bean;
        this.currentVersion = currentVersion;
        this.upDeviceVersion = upDeviceVersion;
    }

    @Override
    public void run() {
        // Kept here as well as on the service, so a check of another device running at the same
        // time cannot change the status this one acts on.
        int status;
        try {
            EZDeviceUpgradeStatus upgradeStatus = EZGlobalSDK.getInstance().getDeviceUpgradeStatus(deviceSerial);
            service.deviceUpgradeStatus = upgradeStatus;
            service.status = status = upgradeStatus.getUpgradeStatus();
            LogUtil.i(UpdateFirmWareService.TAG, "获取状态: " + deviceSerial + "---" + status);
        } catch (BaseException e) {
            LogUtil.i(UpdateFirmWareService.TAG, "异常Code: " + e.getErrorCode() + "---" + e.getErrorInfo().description + "---" + e.getErrorInfo().errorCode);
            // These two SDK error codes lead to the same handleUpgradeSuccess call as status 2,
            // updating the stored version and sending the delayed event, but without a
            // notification or log.
            if (e.getErrorCode() == 400031 || e.getErrorCode() == 400901) {
                service.handleUpgradeSuccess(bean);
            }
            e.printStackTrace();
            return;
        }
        // Values outside -1 to 3 fall through with no event and no retry, which ends the polling.
        switch (status) {
            case -1:
                service.postUpgradeEvent(false, deviceSerial, -1);
                break;
            case 0:
                // The event is posted before the new timer is created, because postUpgradeEvent
                // cancels pollTimer; in the reverse order it would cancel the retry just
                // scheduled.
                service.postUpgradeEvent(false, deviceSerial, 0);
                //启动查询升级状态定时器
                service.pollTimer = new Timer();
                service.pollTimer.schedule(new StartRetryTask(this), 3000);
                break;
            case 1:
                service.postUpgradeEvent(false, deviceSerial, 1);
                //启动查询升级状态定时器
                service.pollTimer = new Timer();
                service.pollTimer.schedule(new ContinueRetryTask(this), 3000);
                break;
            case 2:
                //升级成功
                service.postUpgradeEvent(true, deviceSerial, 2);
                service.sendUpgradeNotification(deviceSerial, true, "升级成功", currentVersion, upDeviceVersion);
                service.handleUpgradeSuccess(bean);
                service.reportUpgradeLog(deviceSerial, currentVersion, "firmWare update success");
                break;
            case 3:
                //升级失败
                service.postUpgradeEvent(false, deviceSerial, 3);
                service.sendUpgradeNotification(deviceSerial, false, "升级失败", currentVersion, upDeviceVersion);
                service.reportUpgradeLog(deviceSerial, currentVersion, "firmWare update failed");
                break;
        }
    }
}
