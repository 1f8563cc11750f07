/*
 * Timer task scheduled for status 0; when fired it starts a new status check with the same device,
 * versions and bean.
 */
package com.peldevo.arm.service;

import java.util.TimerTask;

public class StartRetryTask extends TimerTask {
    private final StatusCheckTask statusCheckTask;

    public StartRetryTask(StatusCheckTask statusCheckTask) {
        this.statusCheckTask = statusCheckTask;
    }

    @Override
    public void run() {
        statusCheckTask.service.startStatusCheck(statusCheckTask.deviceSerial, statusCheckTask.currentVersion, statusCheckTask.upDeviceVersion, statusCheckTask.bean);

    }
}
