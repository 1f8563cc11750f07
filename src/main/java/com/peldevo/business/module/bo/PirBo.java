/*
 * A sensor device type whose initDevice override is empty.
 */
package com.peldevo.business.module.bo;

public class PirBo extends BaseSensorBo {

    @Override
    public void initDevice() {

    }
}
