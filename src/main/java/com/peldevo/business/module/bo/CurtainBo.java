package com.peldevo.business.module.bo;

/**
 * <帘幕传感器>
 *
 */
public class CurtainBo extends BaseSensorBo {


    /**
     * Empty body; this device needs no setup.
     */
    public void initDevice() {

    }

}
