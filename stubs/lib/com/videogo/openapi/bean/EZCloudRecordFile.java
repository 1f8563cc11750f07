/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): a recording kept in the camera cloud. */
package com.videogo.openapi.bean;

import java.io.Serializable;
import java.util.Calendar;

public class EZCloudRecordFile implements Serializable {
    private final Calendar startTime;
    private final Calendar stopTime;
    private final String coverPic;

    public EZCloudRecordFile(Calendar startTime, Calendar stopTime, String coverPic) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.coverPic = coverPic;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
