/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the parameters an outgoing call is placed with. */
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallParams {
    Map<String, String> customHeaders = new LinkedHashMap<>();
    boolean videoEnabled, lowBandwidth;
    int audioBandwidthLimit;

    CallParams() {
    }

    CallParams(CallParams other) {
        customHeaders.putAll(other.customHeaders);
        videoEnabled = other.videoEnabled;
        lowBandwidth = other.lowBandwidth;
        audioBandwidthLimit = other.audioBandwidthLimit;
    }

    public void addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    public boolean videoEnabled() {
        return videoEnabled;
    }

    public void enableVideo(boolean enabled) {
        videoEnabled = enabled;
    }

    public void enableLowBandwidth(boolean enabled) {
        lowBandwidth = enabled;
    }

    public void setAudioBandwidthLimit(int limit) {
        audioBandwidthLimit = limit;
    }
}
