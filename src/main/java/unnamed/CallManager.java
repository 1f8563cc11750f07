/*
 * Builds the parameters for an outgoing call on a linphone Core and places the invite, using a
 * lazily created singleton that holds a call mode. makeCall copies any custom headers, then
 * applyVideoSettings turns video on or off and sets the audio bandwidth limit from callMode. Video
 * stays on only when the caller asked for it and that step left it enabled. callMode is shared
 * state that is read on every call.
 */
package unnamed;

import java.util.Map;

import org.linphone.core.Address;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.mediastream.Log;

public class CallManager {
    /**
     * Only the value 2 is checked anywhere here, and it makes calls voice-only. The default 0
     * allows video.
     */
    public int callMode = 0;
    public static CallManager instance;

    /**
     * The method is synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized final CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void makeCall(Core core, Map<String, String> headers, Address address, boolean videoEnabled, boolean lowBandwidth) throws CoreException {
        CallParams params = core.createCallParams(null);

        if (headers != null) {
            for (String key : headers.keySet()) {
                params.addCustomHeader(key, headers.get(key));
            }
        }

        // This must run before the check below. In voice-only mode it disables video, which makes
        // params.videoEnabled() false. For example, with callMode 2 and videoEnabled true, the
        // call still goes out without video.
        applyVideoSettings(core, params);
        if (videoEnabled && params.videoEnabled()) {
            params.enableVideo(true);
        } else {
            params.enableVideo(false);
        }

        if (lowBandwidth) {
            params.enableLowBandwidth(true);
            Log.d("Low bandwidth enabled in call params");
        }

        address.asStringUriOnly();
        core.inviteAddressWithParams(address, params);
    }

    // mode 2 is voice-only
    public boolean isVideoAllowed() {
        return 2 != callMode;
    }

    public void applyVideoSettings(Core core, CallParams params) {
        if (params != null) {
            if (!isVideoAllowed()) {
                params.enableVideo(false);
                // Voice-only calls get an audio bandwidth limit of 40, while the video branch
                // resets it to 0.
                params.setAudioBandwidthLimit(40);
            } else {
                params.enableVideo(true);
                params.setAudioBandwidthLimit(0);
            }
        }
    }
}
