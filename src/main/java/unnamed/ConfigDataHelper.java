/*
 * Builds plain string-keyed maps for logging: app and phone facts, or any object's fields through
 * Gson.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone and app facts attached to device set-up logs.
 */
public class ConfigDataHelper {

    public static Map<String, Object> buildAppInfo(Activity activity) {
        // LinkedHashMap keeps the put order in the log output.
        Map<String, Object> info = new LinkedHashMap<>();
        if (activity == null) {
            return info;
        }
        info.put("appVersion", CommonUtils.getVersionName(activity));
        info.put("phoneModel", DeviceUtils.getDeviceModel());
        info.put("systemVersion", DeviceUtils.getSystemVersion());
        // Wi-Fi is checked first, so a phone connected both ways reports "wifi"; any other
        // available connection reports "mobile".
        info.put("network", NetworkUtils.isWifiConnected(activity) ? "wifi"
                : NetworkUtils.isNetworkAvailable(activity) ? "mobile" : "none");
        return info;
    }

    /**
     * The object's fields as a map, through its JSON form.
     */
    public static Map<String, Object> toMap(Object object) {
        Gson gson = new Gson();
        // Through Gson's Object mapping, numbers come back as Double and nested objects as maps.
        return gson.fromJson(gson.toJson(object), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
