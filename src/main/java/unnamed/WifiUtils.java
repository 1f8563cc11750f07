/*
 * Finds a Wi-Fi network by name in scan results and connects to it, plus small queries on the
 * current connection. connectIfFound runs the chain. findTargetWifi picks the first scan result
 * whose SSID contains the target name and stops the scanner. connectToBean classifies the
 * network's security with getCipherType and reuses a saved configuration from
 * findConfiguredNetwork or builds one with createConfiguration. enableConfiguration then adds and
 * enables that configuration. Every helper that needs the WifiManager fetches it from the
 * application context on each call, so no state is held between calls.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.peldevo.arm.utils.wifitools.wifiscan.SimpleWifiBean;

import java.util.List;

public class WifiUtils {

    /**
     * Matching is by substring, so target "Cam" matches both "Cam_01" and "MyCam"; the first hit
     * in list order wins. The scanner is stopped and released only on a match.
     */
    public static SimpleWifiBean findTargetWifi(Context context, WifiScanner scanner, List<ScanResult> results, String targetWifiName) {

        for (ScanResult scanResult : results) {
            if (!scanResult.SSID.contains(targetWifiName)) {
                continue;
            }

            String msg2 = "2.5 :  过滤到目标wifi 并停止线程池扫描==" + scanResult.SSID;
            scanner.stopScan();
            scanner.release();
            SimpleWifiBean simpleWifiBean = new SimpleWifiBean();
            simpleWifiBean.setSsid(scanResult.SSID);
            simpleWifiBean.setCapabilities(scanResult.capabilities);
            // The bean's bssid slot carries the 1 to 4 signal level as text; a level of -60 dBm
            // stores "2".
            simpleWifiBean.setBssid(getSignalLevel(scanResult.level) + "");
            return simpleWifiBean;
        }
        // No match, including an empty list, returns null and leaves the scanner running.
        return null;
    }

    /**
     * A negative networkId is taken as not yet added, so the configuration is added first.
     * Returns true only when enableNetwork succeeds.
     */
    public static boolean enableConfiguration(WifiConfiguration tempConfig, Context context) {
        boolean status = false;
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Passing true as disableOthers makes the phone attempt this network rather than other
        // saved ones.
        if (tempConfig.networkId >= 0) {
            status = mWifiManager.enableNetwork(tempConfig.networkId, true);
            mWifiManager.updateNetwork(tempConfig);
        } else {
            // addNetwork returns -1 on failure, in which case nothing is saved or enabled and
            // false is returned.
            int networkId = mWifiManager.addNetwork(tempConfig);
            if (networkId >= 0) {
                mWifiManager.saveConfiguration();
                status = mWifiManager.enableNetwork(networkId, true);
            }
        }

        return status;
    }

    public static void connectToBean(Context context, SimpleWifiBean resultBean, String pwd) {
        String capabilities = resultBean.getCapabilities();
        // Empty capabilities give WIFICIPHER_INVALID, which is not NOPASS and so takes the
        // password branch below.
        WifiCipherType wifiCipherType = getCipherType(capabilities);
        if (wifiCipherType == WifiCipherType.WIFICIPHER_NOPASS) {//公开 开放
            //新建配置连接添加
            WifiConfiguration tempConfig = findConfiguredNetwork(resultBean.getSsid(), context);
            if (tempConfig == null) {
                WifiConfiguration wifiConfig = createConfiguration(resultBean.getSsid(), null, WifiCipherType.WIFICIPHER_NOPASS);
                //连接配置
                enableConfiguration(wifiConfig, context);
            } else {
                String msg1 = "4 : 开始连接目标wifi, wifi tempConfig.SSID = " + tempConfig.SSID;
                enableConfiguration(tempConfig, context);
            }
        } else {
            //查找配置连接
            WifiConfiguration tempConfig = findConfiguredNetwork(resultBean.getSsid(), context);
            // A saved configuration for the SSID is reused as it stands, so pwd only reaches a
            // newly built one.
            if (tempConfig == null) {
                //新建配置连接添加
                WifiCipherType cipherType = getCipherType(capabilities);
                // For INVALID, none of createConfiguration's three cases match, so the config
                // carries only the quoted SSID.
                WifiConfiguration wifiConfig = createConfiguration(resultBean.getSsid(), pwd, cipherType);
                //连接配置
                enableConfiguration(wifiConfig, context);
            } else {
                String msg3 = "4 : 开始连接目标wifi, wifi tempConfig.SSID = " + tempConfig.SSID;
                enableConfiguration(tempConfig, context);
            }
        }

    }

    /**
     * Bit sets are cleared first so only the chosen security settings apply. The SSID and any key
     * are wrapped in double quotes, as WifiConfiguration expects for text values: Home becomes
     * "Home".
     */
    public static WifiConfiguration createConfiguration(String SSID, String password, WifiCipherType wifiCipherType) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + SSID + "\"";

        if (wifiCipherType == WifiCipherType.WIFICIPHER_NOPASS) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (wifiCipherType == WifiCipherType.WIFICIPHER_WEP) {
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            // hiddenSSID makes the phone probe for the SSID directly rather than waiting for it in
            // broadcasts.
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        if (wifiCipherType == WifiCipherType.WIFICIPHER_WPA) {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }

        return wifiConfig;
    }

    /**
     * errorRetry gates the not-found callback: with it false, a miss is silent; a found network
     * never triggers a callback here, whether or not joining succeeds.
     */
    public static void connectIfFound(Context context, WifiScanner scanner, List<ScanResult> results, String targetWifiName, String pwd, boolean errorRetry, WifiConnectCallback connectCallback) {
        SimpleWifiBean resultBean = findTargetWifi(context, scanner, results, targetWifiName);
        if (resultBean != null) {
            connectToBean(context, resultBean, pwd);
        }
        //非当次retry的失败回调
        if (errorRetry && resultBean == null && connectCallback != null) {
            connectCallback.onTargetNotFound();
        }
    }

    // 信号强度分为四级: 1 最强, 4 最弱
    public static int getSignalLevel(int rssi) {

        // Thresholds apply to the absolute dBm value: -45 gives 1, -60 gives 2, -80 gives 3 and
        // -95 gives 4; the sign is ignored, so +60 also gives 2.
        if (Math.abs(rssi) < 50) {
            return 1;
        }				//信号相当好甚至更好
        else if (Math.abs(rssi) < 75) {
            return 2;
        }			//信号好
        else if (Math.abs(rssi) < 90) {
            return 3;
        }			//信号合理
        else {
            return 4;
        }								//信号差


    }

    public static WifiCipherType getCipherType(String capabilities) {
        if (capabilities.isEmpty()) {
            return WifiCipherType.WIFICIPHER_INVALID;
        }

        // WEP is tested before WPA, and any WPS mention also counts as WPA, so "[WPS][ESS]" gives
        // WIFICIPHER_WPA while "[ESS]" alone gives WIFICIPHER_NOPASS.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }

        if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }

        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static IntentFilter createScanFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Register a receiver with this to hear both scan completion and connection state changes.
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    public static WifiConfiguration findConfiguredNetwork(String SSID, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration each : configuredNetworks) {
            // Saved SSIDs are stored quoted, so a substring test matches the bare name; it also
            // matches longer names, e.g. Cam matches "MyCam".
            if (each.SSID.contains(SSID)) {
                return each;
            }
        }
        return null;
    }

    /**
     * The SSID the phone is on, without quotes; "" when unknown.
     */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Quotes are stripped, so "Home" is returned as Home.
        return ssid.replace("\"", "");
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getScanResults();
    }

    /**
     * The current connection's signal on getSignalLevel's scale (1 best, 4 worst).
     */
    public static int getWifiLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Uses the RSSI of the current connection, so with -70 dBm it returns 2.
        return getSignalLevel(wifiManager.getConnectionInfo().getRssi());
    }

    public static boolean is24GHz(int frequency) {
        // Bounds are exclusive and in MHz: 2412 is true, 2400 and 5180 are false.
        return frequency > 2400 && frequency < 2500;
    }
}
