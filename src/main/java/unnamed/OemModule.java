/*
 * Starts the SDK with one area's vendor account, in a fixed order.
 */
package unnamed;

import android.app.Application;

import com.peldevo.foundation.AppContext;
import com.peldevo.getway.entity.OEMAccount;
import com.videogo.openapi.EZGlobalSDK;

/**
 * Starts the camera vendor's SDK for an area's vendor account.
 */
public class OemModule {

    /**
     * Loads the SDK with the account's app key and hands it the account's access token, which the
     * SDK sends with every call to the camera cloud.
     */
    public void initSdk(OEMAccount account) {
        // The token is set on the instance right after initLib, so the first camera call already
        // carries it.
        EZGlobalSDK.initLib((Application) AppContext.instance().getApplicationContext(), account.getAppKey());
        EZGlobalSDK.getInstance().setAccessToken(account.getAccessToken());
    }
}
