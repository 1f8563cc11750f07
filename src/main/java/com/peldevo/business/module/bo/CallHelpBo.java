package com.peldevo.business.module.bo;

/**
 * <呼救对象>
 *
 */
public class CallHelpBo extends BaseSensorBo {


    /**
     * Empty body; it overrides no shown base method.
     */
    public void initDevice() {

    }
}
