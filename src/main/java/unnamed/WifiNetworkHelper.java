/*
 * Requests a specific Wi-Fi network through ConnectivityManager with a WifiNetworkSpecifier, and
 * binds the whole process to it once it is available. connectTargetNetwork stores the manager in a
 * static field that releaseNetwork needs. releaseNetwork therefore must follow a connect call, and
 * it uses whichever manager the latest call stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

/**
 * Joins a named Wi-Fi network the Android 10+ way: the system asks the user and the process is bound
 * to that network while it lasts.
 */
public class WifiNetworkHelper {
    public static ConnectivityManager connectivityManager;

    public static ConnectivityManager.NetworkCallback connectTargetNetwork(String ssid, String pwd, Activity activity, final NetworkListener listener) {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // An empty or null password builds an open-network specifier.
        if (!TextUtils.isEmpty(pwd)) {
            specifier.setWpa2Passphrase(pwd);
        }
        // The INTERNET capability is removed so that a network without internet access can still
        // match the request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivityManager.bindProcessToNetwork(network);
                listener.onNetworkAvailable(network);
            }

            @Override
            public void onUnavailable() {
                // No network was granted, so there is no binding to undo here.
                listener.onNetworkLost();
            }

            @Override
            public void onLost(Network network) {
                // Unbinding returns the process to the default network.
                connectivityManager.bindProcessToNetwork(null);
                listener.onNetworkLost();
            }
        };
        connectivityManager.requestNetwork(request, callback);
        // The caller must keep this callback and pass it to releaseNetwork to end the request.
        return callback;
    }

    public static void releaseNetwork(ConnectivityManager.NetworkCallback callback) {
        connectivityManager.bindProcessToNetwork(null);
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
