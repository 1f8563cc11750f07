/*
 * logEvent passes its arguments straight to reportDeviceList, so both names report the same device
 * list with the same handle and error text.
 */
package unnamed;

import com.peldevo.arm.entity.IMetisDeviceInfo;

import java.util.List;

/**
 * MetisEventReporter under the name some screens report with.
 */
public class EventLogger extends MetisEventReporter {

    public static void logEvent(String handle, String error_description, List<IMetisDeviceInfo> devices) {
        reportDeviceList(handle, error_description, devices);
    }
}
