package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.peldevo.foundation.SharedPreferencesConstant;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

/*
 * Stands in for the Huawei HMS push client (not served). HMS hands the device's token to
 * HMSPushService.onNewToken, which keeps it as "hms_token"; this build has no HMS client, so a
 * token request reaches nobody and only the stored token and the push switch are real.
 */
public class HuaweiPushManager {

    public static final String PUSH_ENABLED_KEY = "hms_push_enabled";

    public static HuaweiPushManager instance;

    public final Context context;

    public HuaweiPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HuaweiPushManager getInstance(Context context) {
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
        getPreferences().putData(PUSH_ENABLED_KEY, enabled);
        if (enabled) {
            requestToken();
        }
    }

    public void init() {
        if ((boolean) getPreferences().getData(PUSH_ENABLED_KEY, false)) {
            requestToken();
        }
    }

    /**
     * Asks HMS for the device's token, which comes back through HMSPushService.onNewToken. No HMS
     * client is in this build.
     */
    public void requestToken() {
    }
}
