/*
 * Reads the phone's current Wi-Fi state: whether the active network uses Wi-Fi, plus its name and
 * level taken from WifiUtils.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The phone's own Wi-Fi state, for the setup logs.
 */
public class WifiInfoHelper {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Returns false both when no capabilities are returned for the active network and when
        // that network uses another transport.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String getWifiName(Context context) {
        return WifiUtils.getCurrentSsid(context);
    }

    public static int getWifiLevel(Context context) {
        return WifiUtils.getWifiLevel(context);
    }
}
