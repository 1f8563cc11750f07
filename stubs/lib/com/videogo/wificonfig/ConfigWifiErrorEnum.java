/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): the Wi-Fi configuration error
 * type. The stand-in camera always joins the network, so no error is ever reported with it.
 */
package com.videogo.wificonfig;

public enum ConfigWifiErrorEnum {
    ;

    public final int code;
    public final String description;

    ConfigWifiErrorEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
