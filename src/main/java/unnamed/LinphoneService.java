/*
 * Holds the app-wide SIP core in a static service instance and applies the stored mute state to
 * each core it is given. getInstance builds an instance with new when none exists. onCreate only
 * registers itself when no instance is set yet, and onDestroy stops the core only for the
 * registered instance.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreException;

/**
 * The service that owns the SIP core calls go through. LinphoneManager builds and starts a core,
 * saves the account on it and hands it over with apply(); from then on listeners, calls and
 * hang-up use this core. It also keeps the call's audio state: microphone and speaker muted, and
 * whether the audio is running (resume) or held (pause).
 */
public class LinphoneService extends Service {
    public static LinphoneService instance;

    public Core core;
    public boolean ready, micMuted, speakerMuted;

    /**
     * The running service, or one made here when the system has not started it.
     */
    public static synchronized LinphoneService getInstance() {
        if (instance == null) {
            instance = new LinphoneService();
        }
        return instance;
    }

    public static Core getCore() {
        return getInstance().core;
    }

    public static Core getCoreOrNull() {
        return instance == null ? null : instance.core;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LinphoneService.class) {
            if (instance == null) instance = this;
        }
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            release();
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Takes over the core and registers its accounts; fails when the core has no account.
     */
    public void apply(Core core) throws CoreException {
        // The core is stored before the null check, so a null argument clears the field before the
        // exception is thrown. A core without a default proxy config also stays stored.
        this.core = core;
        if (core == null) throw new CoreException("No core");
        // Carries a mute that was set before the core existed onto the new core.
        core.enableMic(!micMuted);
        if (core.getDefaultProxyConfig() == null) throw new CoreException("No account to register");
        core.refreshRegisters();
    }

    public boolean isReady() {
        return ready;
    }

    public void pause() {
        // pause and resume only flip the ready flag; the core is not touched.
        ready = false;
    }

    public void resume() {
        ready = true;
    }

    /**
     * Stops the core: its calls end and its accounts unregister.
     */
    public void release() {
        if (core != null) {
            core.stop();
            // Cleared after stop, so getCore returns null and later mute calls skip the core.
            core = null;
        }
    }

    public void setMicMuted(boolean muted) {
        micMuted = muted;
        if (core != null) core.enableMic(!muted);
    }

    public void setSpeakerMuted(boolean muted) {
        speakerMuted = muted;
        Call call = core == null ? null : core.getCurrentCall();
        // Applies to the current call only; with no call the value is just stored.
        if (call != null) call.setSpeakerMuted(muted);
    }
}
