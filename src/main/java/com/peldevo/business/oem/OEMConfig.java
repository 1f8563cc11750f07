/*
 * Shared constants: four video quality levels numbered 0 to 3, running from fluent to super clear.
 * There are also three provider name strings and three device type strings.
 */
package com.peldevo.business.oem;

public class OEMConfig {

    public static final int VIDEO_LEVEL_FLUENT = 0;
    public static final int VIDEO_LEVEL_BALANCE = 1;
    public static final int VIDEO_LEVEL_HD = 2;
    public static final int VIDEO_LEVEL_SUPER_CLEAR = 3;

    public static final String OBLATIX_PROVIDER = "oblatix";
    public static final String IHORN_PROVIDER = "ihorn";
    public static final String DAHUA_PROVIDER = "dahua";
    public static final String GATEWAY_DEVICE_TYPE = "gateway";
    public static final String CAMERA_DEVICE_TYPE = "camera";
    public static final String DETECTOR_DEVICE_TYPE = "detector";
}
