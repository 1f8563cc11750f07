package com.peldevo.business.module.bo;

/**
 * <帘幕传感器>
 *
 */
public class CurtainBo extends BaseSensorBo {


    /**
     * Empty body; it overrides no shown base method.
     */
    public void initDevice() {

    }

}
