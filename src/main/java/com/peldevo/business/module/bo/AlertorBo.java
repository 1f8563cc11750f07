package com.peldevo.business.module.bo;

/**
 * <电子对象>
 *
 */
public class AlertorBo extends BaseSensorBo {

    /**
     * Empty, and no shown base class declares initDevice, so this overrides nothing.
     */
    public void initDevice() {

    }

}
