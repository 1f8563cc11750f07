/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): a recording on the camera's SD card. */
package com.videogo.openapi.bean;

import java.io.Serializable;
import java.util.Calendar;

public class EZDeviceRecordFile implements Serializable {
    private final Calendar startTime;
    private final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
