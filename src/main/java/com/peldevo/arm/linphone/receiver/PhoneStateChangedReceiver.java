/*
 * Pauses every Linphone call when the phone starts ringing or goes off-hook, but only while
 * LinphoneManager reports debug mode. The idle state has no effect.
 */
package com.peldevo.arm.linphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import unnamed.LinphoneManager;

/**
 * Phone call are prioritary on VOIP call
 */
public class PhoneStateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Outside debug mode this returns at once, so no call is paused whatever the phone state.
        if (!LinphoneManager.getInstance().isDebugMode()) return;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState) ||
                TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
            // Pauses all calls on the core at once, not only the current one.
            LinphoneManager.getInstance().getCore().pauseAllCalls();
            String message = "--->" + extraState;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
        }
    }

}
