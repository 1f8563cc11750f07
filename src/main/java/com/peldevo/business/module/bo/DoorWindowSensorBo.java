package com.peldevo.business.module.bo;

/**
 * <门窗传感器>
 *
 */
public class DoorWindowSensorBo extends BaseSensorBo {
  /**
   * Empty body; this device needs no setup.
   */
  public void initDevice() {

  }
}
