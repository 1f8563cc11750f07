package com.peldevo.getway.entity.oem;

/**
 * A camera's firmware upgrade state as the camera vendor's open API reports it.
 */
public class OemUpgradeStatus {
}
