/*
 * Lists four Wi-Fi cipher kinds: WEP, WPA, NOPASS and INVALID.
 */
package unnamed;

public enum  WifiCipherType {
    WIFICIPHER_WEP,
    WIFICIPHER_WPA,
    WIFICIPHER_NOPASS,
    WIFICIPHER_INVALID
}
