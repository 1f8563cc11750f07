/*
 * initialize configures the FireMan singleton and must be called first. getAutoConfig and
 * setAutoConfig pass their maps and callbacks straight through to static FireMan calls without
 * checks.
 */
package unnamed;

import android.content.Context;

import com.galrivio.fireman.FireMan;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.peldevo.foundation.NetConstant;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.Map;

/**
 * The app's entry to the log SDK (FireMan). Its URLs are built from the app's host settings: the
 * token from the identity host, the auto-upload setting from the log server on the APPHostUrl host,
 * and the log upload from the main API.
 */
public class AutoConfigApi {

    public static void initialize(Context context, boolean isProxy) {
        // The log host is read from the APPHostUrl preference at call time, with a built-in
        // default when it is unset; a later change to that preference needs another initialize.
        String logHost = (String) SharedPreferencesManager.getInstance(context).getData("APPHostUrl", "https://api.example");
        // The proxy flag is set on the singleton before the create chain runs.
        FireMan.getInstance().setEnableProxy(isProxy);
        // The get and set config URLs share the log host plus the /LogCore/fireman path, while the
        // token and upload URLs come from UrlConfig and NetConstant; the chain ends with start.
        FireMan.getInstance()
                .create(context)
                .setAuthoUrl(UrlConfig.getIdentityTokenUrl())
                .setGETConfigUrl(logHost + "/LogCore/fireman/GetAutoUploadConfig")
                .setSETConfigUrl(logHost + "/LogCore/fireman/SetAutoUploadConfig")
                .setUploadInfoUrl(UrlConfig.getAppHostUrl() + NetConstant.GET_HELP)
                .setClient_id("YOUR_CLIENT_ID")
                .setClient_secret("YOUR_CLIENT_SECRET")
                .start();
    }

    /**
     * params: accountId, phoneDeviceId.
     */
    public static void getAutoConfig(Map<String, Object> params, OnGetAutoConfigCallBack callBack) {
        FireMan.getAutoUploadLogConfig(params, callBack);
    }

    /**
     * params: accountId, isAutoUpload, phoneDeviceId.
     */
    public static void setAutoConfig(Map<String, Object> params, OnSetAutoConfigCallBack callBack) {
        FireMan.setAutoUploadLogConfig(params, callBack);
    }
}
