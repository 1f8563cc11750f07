/*
 * currentVersion starts empty rather than null, so reading it before it is filled gives no null.
 */
package com.peldevo.getway.entity.oem;

/**
 * A camera's firmware version as the camera vendor's open API reports it.
 */
public class OemDeviceVersion {

    public String currentVersion = "";

    public String getCurrentVersion() {
        return currentVersion;
    }
}
