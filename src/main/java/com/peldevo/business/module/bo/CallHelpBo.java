package com.peldevo.business.module.bo;

/**
 * <呼救对象>
 *
 */
public class CallHelpBo extends BaseSensorBo {


    /**
     * Empty body; this device needs no setup.
     */
    public void initDevice() {

    }
}
