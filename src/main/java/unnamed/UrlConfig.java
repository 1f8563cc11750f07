/*
 * Builds endpoint URLs for the app's services from hosts stored in shared preferences. Each getter
 * reads its host key with a default, and replaces it with a fixed alternate host when
 * switch_change_host is true. It then reads ServerEnv, defaulting to normal, and picks a path. dev
 * ignores the stored host and uses a fixed development host. test uses the host with a shorter
 * path or none. normal and any unrecognised value get the production path. Nothing is cached, so
 * every call reflects the current preferences.
 */
package unnamed;

import android.util.Patterns;

import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.NetConstant;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

public class UrlConfig {
    public static String getAnnounceUrl() {
        // The cast assumes a String is stored under this key; a value of another type throws
        // ClassCastException.
        String announce = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("announceAndCheckVersion", "https://api.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        // When the flag is true the stored host is discarded. The flag must be stored as a Boolean
        // for this cast to work.
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            announce = "https://api-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        // dev ignores both the stored host and the switch.
        if (c == 0) {
            return "http://203.0.113.10" + NetConstant.ANNOUNCEMENT;
        }
        // This branch covers normal and unmatched values. For example, ServerEnv staging with
        // nothing stored gives the default api host plus NetConstant.ANNOUNCEMENT.
        if (c != 1) {
            return announce + NetConstant.ANNOUNCEMENT;
        }
        // test uses a literal path instead of the NetConstant suffix.
        return announce + "/APP/Announcement";
    }

    /**
     * Reads the same announceAndCheckVersion key as getAnnounceUrl, so one stored host moves both
     * endpoints.
     */
    public static String getCheckVersionUrl() {
        String checkVersion = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("announceAndCheckVersion", "https://api.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            checkVersion = "https://api-alt.example";
        }
        char c = '\uffff';
        // The environment is selected exactly as in getAnnounceUrl; only the paths change.
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        if (c == 0) {
            return "http://203.0.113.10" + NetConstant.CHECK_VERSION_URL;
        }
        if (c != 1) {
            return checkVersion + NetConstant.CHECK_VERSION_URL;
        }
        return checkVersion + "/APP/CheckAppVersion";
    }

    /**
     * Unlike the two getters above, test returns the bare host, and dev uses
     * NetConstant.DEV_HOST_POSTFIX rather than an OAuth path.
     */
    public static String getOAuthHostUrl() {
        String oAuthHostUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("OAuthHostUrl", "https://api.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            oAuthHostUrl = "https://api-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        // The branches are written in reverse order but give the same outcome: everything other
        // than dev and test appends NetConstant.OAUTH_PROVIDER_SCHEME.
        if (c != 0) {
            if (c != 1) {
                return oAuthHostUrl + NetConstant.OAUTH_PROVIDER_SCHEME;
            }
            return oAuthHostUrl;
        }
        return "http://203.0.113.10" + NetConstant.DEV_HOST_POSTFIX;
    }

    public static String identity(String str) {
        return str;
    }

    /**
     * Throws NullPointerException with the default message for null; otherwise returns str
     * unchanged.
     */
    public static String checkNotNull(String str) {
        return Preconditions.checkNotNull(str);
    }

    /**
     * Returns false for null before any matching. matches requires the whole string to fit
     * Patterns.WEB_URL, so leading or trailing spaces fail.
     */
    public static boolean checkUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Defaults and swaps to the account hosts rather than the api hosts. dev and normal both end
     * in the literal /oAuthProvider path, and test returns the host unchanged.
     */
    public static String getLoginHostUrl() {
        String loginHostUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("iOFLoginHostUrl", "https://account.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            loginHostUrl = "https://account-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        if (c != 0) {
            if (c != 1) {
                return loginHostUrl + "/oAuthProvider";
            }
            return loginHostUrl;
        }
        return "http://203.0.113.10/oAuthProvider";
    }

    /**
     * Reads iOFHostUrl, a different key from the one getLoginHostUrl reads, but uses the same
     * default and the same alternate host.
     */
    public static String getQuickSignupUrl() {
        String loginHostUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("iOFHostUrl", "https://account.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            loginHostUrl = "https://account-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        if (c == 0) {
            return "http://203.0.113.10/QuickSignup";
        }
        if (c != 1) {
            return loginHostUrl + "/QuickSignup";
        }
        return loginHostUrl;
    }

    /**
     * dev and normal take different NetConstant postfixes, DEV_HOST_POSTFIX and PRO_HOST_POSTFIX,
     * while test returns the stored host as it is.
     */
    public static String getAppHostUrl() {
        String appHostUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("APPHostUrl", "https://api.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            appHostUrl = "https://api-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        if (c == 0) {
            return "http://203.0.113.10" + NetConstant.DEV_HOST_POSTFIX;
        }
        if (c != 1) {
            return appHostUrl + NetConstant.PRO_HOST_POSTFIX;
        }
        return appHostUrl;
    }

    /**
     * Example: with ServerEnv normal, the switch off and nothing stored, this returns the default
     * api host plus /Portal.StaticResources.V3.1; test returns the host alone.
     */
    public static String getStaticResourcesUrl() {
        String staticResourcesUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("StaticResourcesHostUrl", "https://api.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            staticResourcesUrl = "https://api-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        // The dev path lacks the version segment that the normal path carries.
        if (c == 0) {
            return "http://203.0.113.10/Portal.StaticResources";
        } else if (c != 1) {
            return staticResourcesUrl + "/Portal.StaticResources.V3.1";
        } else {
            return staticResourcesUrl;
        }
    }

    /**
     * Reads the UserIdentity key. normal inserts the /UserIdentity_v1 segment before
     * /connect/token, and test leaves it out.
     */
    public static String getIdentityTokenUrl() {
        String identityTokenUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("UserIdentity", "https://account.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            identityTokenUrl = "https://account-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        if (c == 0) {
            return "http://203.0.113.10/Portal.Identity.V11/connect/token";
        } else if (c != 1) {
            return identityTokenUrl + "/UserIdentity_v1/connect/token";
        } else {
            return identityTokenUrl + "/connect/token";
        }
    }

    /**
     * Uses the same key and switch as getIdentityTokenUrl, so for the same preferences both
     * endpoints share a host and differ only in the final /Login/GetTrustCode path.
     */
    public static String getTrustCodeUrl() {
        String identityTokenUrl = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("UserIdentity", "https://account.example");
        String serverEnv = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("ServerEnv", "normal");
        if (((Boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("switch_change_host", Boolean.valueOf(false))).booleanValue()) {
            identityTokenUrl = "https://account-alt.example";
        }
        char c = '\uffff';
        int hashCode = serverEnv.hashCode();
        if (hashCode != -1039745817) {
            if (hashCode != 99349) {
                if (hashCode == 3556498 && serverEnv.equals("test")) {
                    c = 1;
                }
            } else if (serverEnv.equals("dev")) {
                c = 0;
            }
        } else if (serverEnv.equals("normal")) {
            c = 2;
        }
        // dev points at the fixed host under the Portal.Identity.V11 segment, matching the dev
        // token path.
        if (c == 0) {
            return "http://203.0.113.10/Portal.Identity.V11/Login/GetTrustCode";
        } else if (c != 1) {
            return identityTokenUrl + "/UserIdentity_v1/Login/GetTrustCode";
        } else {
            return identityTokenUrl + "/Login/GetTrustCode";
        }
    }
}
