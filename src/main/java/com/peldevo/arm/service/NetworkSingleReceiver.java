/*
 * Turns connectivity broadcasts into available and unavailable callbacks. It remembers the last
 * state, so only changes are reported, and the first broadcast always reports.
 */
package com.peldevo.arm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener when the network comes or goes, once per change (repeated connectivity
 * broadcasts with the same state are dropped).
 */
public class NetworkSingleReceiver extends BroadcastReceiver {
    public NetworkStateListener listener;
    /**
     * Boxed so that null can mean no broadcast has been seen yet.
     */
    public Boolean lastAvailable;

    public void setNetworkStateListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        // Compares by unboxing: two connected broadcasts in a row produce one callback.
        if (lastAvailable != null && lastAvailable == available) return;
        // Recorded before the listener check, so a change that arrives with no listener is not
        // replayed when one is set later.
        lastAvailable = available;
        if (listener == null) return;
        if (available) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }

    public interface NetworkStateListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}
