/*
 * Gets an HMS push token on a background IO task and stores it in shared preferences, next to a
 * stored switch for push. init runs the request unless the switch was turned off, and turning the
 * switch on requests again. isRegistered only checks that a non-empty token is stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.SharedPreferencesConstant;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

/**
 * Huawei push for this device: asks HMS for the device's push token and keeps it as "hms_token",
 * where HMSPushService.onNewToken also puts it and MainActivity reads it for the upload.
 */
public class HuaweiPushManager {

    /**
     * The app's id at Huawei's developer console.
     */
    public static final String APP_ID = "YOUR_HMS_APP_ID";
    public static final String TOKEN_SCOPE = "HCM";
    public static final String PUSH_ENABLED_KEY = "hms_push_enabled";

    public static HuaweiPushManager instance;

    public final Context context;

    public HuaweiPushManager(Context context) {
        // Keeps the application context, because the single instance lives in a static field.
        this.context = context.getApplicationContext();
    }

    public static HuaweiPushManager getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed later are ignored.
        if (instance == null) {
            instance = new HuaweiPushManager(context);
        }
        return instance;
    }

    public SharedPreferencesManager getPreferences() {
        return SharedPreferencesManager.getInstance(context);
    }

    /**
     * HMS has handed this device a token.
     */
    public boolean isRegistered() {
        return !TextUtils.isEmpty((String) getPreferences().getData(SharedPreferencesConstant.HMS_TOKEN, ""));
    }

    public void setPushEnabled(boolean enabled) {
        // Turning push off only stores the flag. A token already stored stays, so isRegistered
        // keeps returning true.
        getPreferences().putData(PUSH_ENABLED_KEY, enabled);
        if (enabled) {
            requestToken();
        }
    }

    public void init() {
        // A missing flag reads as true, so push counts as on until setPushEnabled(false) is
        // called.
        if ((boolean) getPreferences().getData(PUSH_ENABLED_KEY, true)) {
            requestToken();
        }
    }

    /**
     * Fetches the token off the main thread (HMS blocks while it answers).
     */
    public void requestToken() {
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(APP_ID, TOKEN_SCOPE);
                    // An empty answer leaves any earlier token in place.
                    if (!TextUtils.isEmpty(token)) {
                        getPreferences().putData(SharedPreferencesConstant.HMS_TOKEN, token);
                    }
                } catch (ApiException e) {
                    // A failure is only logged: nothing retries and the stored token is unchanged.
                    Logger2.error("HuaweiPushManager", "getToken failed: " + e.getMessage());
                }
            }
        });
    }
}
