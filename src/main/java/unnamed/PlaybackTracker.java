/*
 * Every method ends in a single reportDeviceError call at INFO level under the fixed event name
 * event_device_use_times, with empty extra strings and both flags false. The one-argument track
 * sends an empty tag.
 */
package unnamed;

import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.peldevo.business.module.bo.IPCameraBo;

/**
 * Reports a use of a camera (played, added, its settings read) to the event tracker with the camera's
 * details. track, record and trackPlayback are the same call; the tag is the event's description.
 */
public class PlaybackTracker {

    public static void track(String tag, IPCameraBo camera) {
        MetisEventReporter.reportDeviceError(camera, "event_device_use_times", tag, EVENT_LEVEL.INFO, "", "", false, false);
    }

    public static void track(IPCameraBo camera) {
        track("", camera);
    }

    public static void record(String tag, IPCameraBo camera) {
        track(tag, camera);
    }

    public static void trackPlayback(String tag, IPCameraBo camera) {
        track(tag, camera);
    }
}
