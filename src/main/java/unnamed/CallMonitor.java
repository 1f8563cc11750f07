/*
 * Turns raw phone call states into two events for the ongoing call; the interrupted flag links
 * them, so listeners see one pause and one resume for each phone call.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone line during a SIP call: a ringing or answered phone call interrupts it, and the
 * line going idle again restores it.
 */
public class CallMonitor extends PhoneStateListener {

    public interface Listener {
        void onCallInterrupted();

        void onCallRestored();
    }

    public TelephonyManager telephonyManager;
    public Listener listener;
    /**
     * Set on the first ringing or off-hook state and cleared on idle. RINGING then OFFHOOK gives a
     * single onCallInterrupted, and IDLE with no interruption before it gives nothing.
     */
    public boolean interrupted;

    public CallMonitor(Context context, Listener listener) {
        this.listener = listener;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Listening starts here, and updates keep coming until release is called.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (!interrupted) {
                interrupted = true;
                listener.onCallInterrupted();
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && interrupted) {
            interrupted = false;
            listener.onCallRestored();
        }
    }

    public void release() {
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }
}
