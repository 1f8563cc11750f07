package com.peldevo.business.module.bo;

/**
 * <烟火雾传感器对象>
 *
 */
public class FireBo extends BaseSensorBo {
  /**
   * Empty body; this device needs no setup.
   */
  public void initDevice() {

  }
}
