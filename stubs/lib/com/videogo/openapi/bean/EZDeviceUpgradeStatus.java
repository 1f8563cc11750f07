/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): a camera's firmware upgrade state.
 * Status -1 idle, 0 upgrading (progress in percent), 1 rebooting, 2 done, 3 failed.
 */
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {
    private final int upgradeStatus;
    private final int upgradeProgress;

    public EZDeviceUpgradeStatus(int upgradeStatus, int upgradeProgress) {
        this.upgradeStatus = upgradeStatus;
        this.upgradeProgress = upgradeProgress;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }
}
