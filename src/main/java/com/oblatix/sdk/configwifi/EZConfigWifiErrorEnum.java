/*
 * Maps a Wi-Fi configuration failure to the numeric code and readable text it carries as public
 * final fields; the timeout is the only case.
 */
package com.oblatix.sdk.configwifi;

/**
 * Errors of the camera's Wi-Fi configuration through its hotspot, with the code the SDK reports.
 */
public enum EZConfigWifiErrorEnum {
    CONFIG_TIMEOUT(15, "Wi-Fi configuration timed out");

    public final int code;
    public final String description;

    EZConfigWifiErrorEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
