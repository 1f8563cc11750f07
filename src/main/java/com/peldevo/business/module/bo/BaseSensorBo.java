/*
 * Abstract base for the sensor kinds; its rename override simply runs the device base's rename.
 */
package com.peldevo.business.module.bo;

public abstract class BaseSensorBo extends BaseDeviceBo {


    @Override
    public void changeDeviceName(String tag, String newDeviceName) throws IllegalAccessException {
        super.changeDeviceName(tag, newDeviceName);

    }
}
