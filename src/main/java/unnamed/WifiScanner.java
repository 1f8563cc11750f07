/*
 * Runs five Wi-Fi scans 3 s apart on the main thread's handler, posting the first one at once.
 * Each round increments currentIndex before asking WifiManager to scan, so results that arrive by
 * broadcast can be tied to a round from 0 to 4. The scanning flag blocks overlapping runs, and
 * released blocks any new run.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Asks WifiManager for five scans, a few seconds apart; the results arrive by the
 * SCAN_RESULTS_AVAILABLE broadcast, with getCurrentIndex() telling which round it is (0 to 4).
 */
public class WifiScanner {
    public static final int ROUNDS = 5;
    public static final long ROUND_DELAY = 3000;

    public WifiManager wifiManager;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int currentIndex = -1;
    public boolean scanning;
    public boolean released;

    public WifiScanner(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public Runnable nextRound = new Runnable() {
        @Override
        public void run() {
            currentIndex++;
            wifiManager.startScan();
            // After round 4 no further round is posted and the run is marked finished, so
            // startScan can begin a new one.
            if (currentIndex < ROUNDS - 1) {
                handler.postDelayed(this, ROUND_DELAY);
            } else {
                scanning = false;
            }
        }
    };

    /**
     * Starts the rounds from 0 unless they are already running or the scanner was released.
     */
    public void startScan() {
        if (scanning || released) return;
        scanning = true;
        // Reset so the first posted round becomes 0.
        currentIndex = -1;
        handler.post(nextRound);
    }

    public List<ScanResult> getScanResults(Context context) {
        return wifiManager.getScanResults();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void stopScan() {
        handler.removeCallbacks(nextRound);
        scanning = false;
    }

    public void release() {
        stopScan();
        released = true;
    }
}
