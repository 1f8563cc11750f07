/*
 * Carries an app id, secret, state string and listener for one auth request, and holds the
 * launching activity weakly once it is attached.
 */
package unnamed;

import android.app.Activity;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.lang.ref.WeakReference;
import java.util.List;

public class AuthRequest {
    public String appId;
    public String appSecret;
    public String state;
    public WeakReference<Activity> activityRef;
    public boolean activityAttached;
    public AuthListener callback;

    /**
     * Only appId and appSecret are kept from these arguments; state and callback stay null until
     * set.
     */
    public AuthRequest(String appId, String clientId, List<Scope> scopes, String appSecret, List<String> permissions) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public AuthRequest(String appId, String clientId, List<Scope> scopes, String appSecret, List<String> permissions, AuthListener callback) {
        this(appId, clientId, scopes, appSecret, permissions);
        setCallback(callback);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getState() {
        return state;
    }

    public AuthListener getCallback() {
        return callback;
    }

    /**
     * Returns null both when no activity was ever attached and when the attached one has since
     * been garbage-collected.
     */
    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public boolean isActivityAttached() {
        return activityAttached;
    }

    /**
     * The WeakReference keeps the request from holding the activity alive; activityAttached stays
     * true even after the referent is cleared, so check getActivity for null too.
     */
    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        activityAttached = true;
    }

    public void setPermissions(List<String> permissions) {
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCallback(AuthListener callback) {
        this.callback = callback;
    }
}
