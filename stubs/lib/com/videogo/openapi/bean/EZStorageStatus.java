/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): one storage of a camera. Status
 * -1 no card, 0 ready, 1 formatting (formatRate in percent), 2 needs formatting, 3 encrypted.
 */
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private final int index;
    private final String name;
    private final int status;
    private final int formatRate;

    public EZStorageStatus(int index, String name, int status, int formatRate) {
        this.index = index;
        this.name = name;
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
