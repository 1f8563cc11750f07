/*
 * Turns Wi-Fi system broadcasts into callback events. Scan-result broadcasts forward the scanner's
 * results to the listener. Network-state broadcasts go through handleStateChange, which reports
 * the current WifiInfo on connection. The armed flag limits reporting to one onWifiConnected call
 * per connection until a later state re-arms it.
 */
package com.peldevo.arm.utils.wifitools.wifiscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import unnamed.WifiConnectCallback;
import unnamed.WifiScanner;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    public WifiConnectCallback listener;
    public WifiScanner scanner;
    // Cleared after a connection has been reported, re-armed on any other state
    public boolean armed = true;

    public WifiBroadcastReceiver(WifiScanner wifiScanner, WifiConnectCallback listener) {
        this.scanner = wifiScanner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Scan results are reported only when a scanner was supplied, and only to a non-null
        // listener.
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            if (scanner != null) {
                List results = scanner.getScanResults(context);
                String str = "2 :  z currentIndex = " + scanner.getCurrentIndex() + " results.size = " + results.size();
                if (listener != null) {
                    // The boolean passed is true only when the scanner's current index is exactly
                    // 4; every other index gives false.
                    if (scanner.getCurrentIndex() == 4) {
                        listener.onScanResults(results, true);
                    } else {
                        listener.onScanResults(results, false);
                    }
                }
            }

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.DetailedState state = info.getDetailedState();
            handleStateChange(state, context, intent);
        }
    }

    public void handleStateChange(NetworkInfo.DetailedState state, Context context, Intent intent) {
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            // The WifiManager is fetched from the application context rather than the receiver's
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // The listener check comes before the armed check, so with no listener armed stays
            // true and a later listener would still get the first report.
            if (listener != null) {
                // A sequence CONNECTED, CONNECTED gives one callback, while CONNECTED,
                // DISCONNECTED, CONNECTED gives two.
                if (armed) {
                    armed = false;
                    listener.onWifiConnected(connectionInfo);
                }
            }
        } else if (state == NetworkInfo.DetailedState.CONNECTING) {
            armed = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            armed = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
            armed = true;
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            armed = true;
        }
    }
}
