/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): Wi-Fi configuration through the camera's hotspot. */
package com.videogo.wificonfig;

public class APWifiConfig {

    public interface APConfigCallback {
        void onSuccess();

        void OnError(int code);

        void onErrorNew(ConfigWifiErrorEnum error);
    }
}
