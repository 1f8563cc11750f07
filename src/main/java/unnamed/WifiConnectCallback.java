/*
 * Reports scan rounds, the join result, countdown ticks and a missing target network.
 * WifiConnector implements it internally to catch results first, then forwards each call to the
 * caller's instance.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * What the Wi-Fi scan and join steps report to the add-camera screens.
 */
public interface WifiConnectCallback {
    /**
     * lastTry is true on the scanner's last round.
     */
    void onScanResults(List<ScanResult> scanResults, boolean lastTry);

    void onWifiConnected(WifiInfo wifiInfo);

    void onWifiConnectFailed();

    /**
     * Seconds left of WifiConnector's join attempt.
     */
    void onCountdownTick(int seconds);

    /**
     * The last scan round did not list the wanted network.
     */
    default void onTargetNotFound() {
    }
}
