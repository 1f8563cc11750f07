package com.peldevo.business.module.bo;

/**
 * <电子对象>
 *
 */
public class AlertorBo extends BaseSensorBo {

    /**
     * Empty; an alertor needs no setup.
     */
    public void initDevice() {

    }

}
