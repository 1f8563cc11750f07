/*
 * Timer task scheduled for status 1; when fired it starts a new status check for the same device,
 * versions and bean.
 */
package com.peldevo.arm.service;

import java.util.TimerTask;

public class ContinueRetryTask extends TimerTask {
    private final StatusCheckTask statusCheckTask;

    public ContinueRetryTask(StatusCheckTask statusCheckTask) {
        this.statusCheckTask = statusCheckTask;
    }

    @Override
    public void run() {
        statusCheckTask.service.startStatusCheck(statusCheckTask.deviceSerial, statusCheckTask.currentVersion, statusCheckTask.upDeviceVersion, statusCheckTask.bean);
    }
}
