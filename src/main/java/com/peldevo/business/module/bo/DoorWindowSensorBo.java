package com.peldevo.business.module.bo;

/**
 * <门窗传感器>
 *
 */
public class DoorWindowSensorBo extends BaseSensorBo {
  /**
   * Empty body; it overrides no shown base method.
   */
  public void initDevice() {

  }
}
