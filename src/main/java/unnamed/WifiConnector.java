/*
 * Joins the phone to a named Wi-Fi network by scanning, then connecting once a scan lists it,
 * within a timed window reported as countdown ticks. A wrapper callback attached to the broadcast
 * receiver sees each scan batch first. When a target is set, it asks WifiUtils.connectIfFound to
 * join, and it forwards every call to the caller's callback. A reported connection also stops the
 * countdown. The receiver is registered in the constructor, so release() must be called once when
 * done.
 */
package unnamed;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;

import com.peldevo.arm.utils.wifitools.wifiscan.WifiBroadcastReceiver;

import java.util.List;

/**
 * Joins the phone to a named network (the camera's hotspot) through WifiManager: startConfig()
 * runs a one-minute countdown whose ticks go to the callback, connect() scans and joins the
 * network once a scan lists it. Every connection the system reports is passed on; a countdown that
 * runs out ends in onWifiConnectFailed().
 */
public class WifiConnector {
    public static final long CONFIG_TIME = 60000;
    /**
     * With a 60 s window and 10 s ticks, each tick reports whole seconds left, so 49999 ms becomes
     * 49.
     */
    public static final long TICK_TIME = 10000;

    public Activity activity;
    public WifiConnectCallback callback;
    public WifiScanner scanner;
    public WifiBroadcastReceiver receiver;
    public CountDownTimer countDownTimer;
    public String targetSsid;
    public String password;

    public WifiConnector(Activity activity, WifiConnectCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.scanner = new WifiScanner(activity);
        this.receiver = new WifiBroadcastReceiver(scanner, new WifiConnectCallback() {
            @Override
            public void onScanResults(List<ScanResult> scanResults, boolean lastTry) {
                if (targetSsid != null) {
                    // this is the wrapper, so connection results from connectIfFound come back
                    // through it and cancel the countdown.
                    WifiUtils.connectIfFound(WifiConnector.this.activity, scanner, scanResults, targetSsid, password, lastTry, this);
                }
                WifiConnector.this.callback.onScanResults(scanResults, lastTry);
            }

            @Override
            public void onWifiConnected(WifiInfo wifiInfo) {
                // Cancelling first keeps the timer's onFinish from reporting a failure after a
                // success.
                cancelCountdown();
                WifiConnector.this.callback.onWifiConnected(wifiInfo);
            }

            @Override
            public void onWifiConnectFailed() {
                WifiConnector.this.callback.onWifiConnectFailed();
            }

            @Override
            public void onCountdownTick(int seconds) {
                WifiConnector.this.callback.onCountdownTick(seconds);
            }
        });
        activity.registerReceiver(receiver, WifiUtils.createScanFilter());
    }

    public void startConfig() {
        // Restarting replaces any running countdown, so two timers never both report ticks.
        cancelCountdown();
        countDownTimer = new CountDownTimer(CONFIG_TIME, TICK_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onCountdownTick((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The field is cleared before the failure report, so a later cancelCountdown()
                // does nothing.
                countDownTimer = null;
                scanner.stopScan();
                callback.onWifiConnectFailed();
            }
        };
        countDownTimer.start();
    }

    /**
     * Remembers the network and starts a round of scans if none is running.
     */
    public void connect(String ssid, String pwd) {
        this.targetSsid = ssid;
        this.password = pwd;
        // This does nothing while rounds are already running; the results of those rounds are then
        // matched against the new ssid.
        scanner.startScan();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void stop() {
        cancelCountdown();
        scanner.stopScan();
    }

    public void release() {
        stop();
        scanner.release();
        // unregisterReceiver throws when the receiver is no longer registered, so release() must
        // not run twice.
        activity.unregisterReceiver(receiver);
    }
}
